// Hidden name for AndroidX's androidx.appcompat.app.AlertDialog; a_2 is AlertDialog.Builder (a = create, i = show, h/b = title/message, e/f positive, c/d negative, g single-choice items).
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class b_2 extends AlertDialog {

    public b_2(Context context) {
        super(context);
    }

    public b_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Hidden name for AlertDialog.Builder. */
    public static class a_2 {

        /** The dialog parameters, under the names the callers use. */
        public final P a;

        private final int themeResId;

        public a_2(Context context) {
            this(context, 0);
        }

        public a_2(Context context, int themeResId) {
            int resolved = AlertDialog.resolveDialogTheme(context, themeResId);
            this.a = new P(new androidx.appcompat.view.ContextThemeWrapper(context, resolved));
            this.themeResId = resolved;
        }

        /** setMessage(int). */
        public a_2 b(int messageId) {
            a.f = a.mContext.getText(messageId);
            return this;
        }

        /** setNegativeButton(int, listener). */
        public a_2 c(int textId, DialogInterface.OnClickListener listener) {
            a.mNegativeButtonText = a.mContext.getText(textId);
            a.mNegativeButtonListener = listener;
            return this;
        }

        /** setNegativeButton(CharSequence, listener). */
        public a_2 d(CharSequence text, DialogInterface.OnClickListener listener) {
            a.mNegativeButtonText = text;
            a.mNegativeButtonListener = listener;
            return this;
        }

        /** setPositiveButton(int, listener). */
        public a_2 e(int textId, DialogInterface.OnClickListener listener) {
            a.mPositiveButtonText = a.mContext.getText(textId);
            a.mPositiveButtonListener = listener;
            return this;
        }

        /** setPositiveButton(CharSequence, listener). */
        public a_2 f(CharSequence text, DialogInterface.OnClickListener listener) {
            a.mPositiveButtonText = text;
            a.mPositiveButtonListener = listener;
            return this;
        }

        /** setSingleChoiceItems(items, checkedItem, listener): a click reports the chosen index. */
        public a_2 g(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            a.mItems = items;
            a.mOnClickListener = listener;
            a.mCheckedItem = checkedItem;
            a.mIsSingleChoice = true;
            return this;
        }

        /** setTitle(int). */
        public a_2 h(int titleId) {
            a.d = a.mContext.getText(titleId);
            return this;
        }

        /** create(). */
        public b_2 a() {
            b_2 dialog = new b_2(a.mContext, themeResId);
            a.copyNamed();
            a.apply(dialog.mAlert);
            dialog.setCancelable(a.m);
            if (a.m) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(a.mOnCancelListener);
            dialog.setOnDismissListener(a.o);
            if (a.mOnKeyListener != null) {
                dialog.setOnKeyListener(a.mOnKeyListener);
            }
            return dialog;
        }

        /** show(): creates the dialog and shows it. */
        public b_2 i() {
            b_2 dialog = a();
            dialog.show();
            return dialog;
        }
    }

    /** AlertController.AlertParams with the fields the callers set by their hidden names. */
    public static final class P extends AlertController.AlertParams {

        /** Title. */
        public CharSequence d;

        /** Message. */
        public CharSequence f;

        /** Cancelable. */
        public boolean m = true;

        /** Dismiss listener. */
        public DialogInterface.OnDismissListener o;

        /** Layout id of the custom view (0 when {@link #u} is given). */
        public int t;

        /** Custom view. */
        public View u;

        P(Context context) {
            super(context);
        }

        void copyNamed() {
            mTitle = d;
            mMessage = f;
            mCancelable = m;
            mOnDismissListener = o;
            mViewLayoutResId = t;
            mView = u;
            mViewSpacingSpecified = false;
        }
    }
}
