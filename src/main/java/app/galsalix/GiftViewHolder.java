/*
 * Shows a gift card that offers open and share actions and is colored from the gift's own
 * settings. bind resets state left from the previous item, picks a default or custom layout, and
 * then fills colors, texts, button visibility and the newspaper thumbnail. loadGiftDirectLink
 * shows a progress dialog while it requests the gift's direct link. Async work from bind and
 * loadGiftDirectLink is handed to disposables, which bind and unbind both call d() on. unbind
 * clears images, avatars and the dialog.
 */
package app.galsalix;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.thumbnail.NewspaperThumbnailView;
import com.evsanor.pressreader.android.view.AvatarView;

import app.analytics4.DispatchConsumer;
import app.article.actions2.ReadingSource;
import app.article.ui.PagePicker;
import app.catalog.loaders.UrlExtractor;
import app.core.AlertHelper;
import app.di4.PressReaderApp;
import app.feedevents.FeedViewListener;
import app.feeditems.GiftItem;
import app.feeditems.Item;
import app.gifts.ConfigProvider;
import app.gifts.GiftData;
import app.home.ActionClickListener;
import app.home.BackClickListener;
import app.images.AvatarLoader;
import app.library3.LinkSuccessHandler;
import app.services.ServiceProvider;
import catalog.CallbackConsumer;
import homefeed.HomeFeedCallbacks;

public final class GiftViewHolder extends FeedViewHolder {
   public static final int VIEW_TYPE;
   /**
    * Last background image URL handled. The config request runs only when the gift's URL differs
    * from this, and it is reset to null when there is no background image and on unbind.
    */
   public String imageUrl;
   /**
    * Dialog currently shown by showProgressDialog, or null. dismissProgressDialog nulls it so the
    * next show creates a new one.
    */
   public volatile ProgressDialog progressDialog;
   public final View customLayout;
   public final View defaultLayout;
   public final View giftContainer;
   public final View customShadow;
   public final ImageView backgroundImage;
   public final Button openButton;
   public final AvatarView avatarDefault;
   public final AvatarView avatarCustom;
   public final TextView user;
   public final TextView userDescription;
   public final TextView userCustom;
   public final TextView userDescriptionCustom;
   public final TextView title;
   public final View shareParent;
   public final Button shareButton;
   public final Button shareButtonNotClaimed;
   public final TextView shareDescription;
   public final NewspaperThumbnailView thumbnail;
   public final TextView thumbnailTitle;
   public HomeFeedCallbacks listener;
   public GiftData gift;
   public Service service;
   /**
    * Holder passed every async observer from this class, then cleared through d().
    */
   public final lt.a_2 disposables = new lt.a_2();

   public GiftViewHolder(View itemView) {
      super(itemView);
      giftContainer = this.itemView.findViewById(R.id.gift_container);
      defaultLayout = this.itemView.findViewById(R.id.defaultLayout);
      customLayout = this.itemView.findViewById(R.id.customLayout);
      backgroundImage = this.itemView.findViewById(R.id.imageBackground);
      openButton = this.itemView.findViewById(R.id.open_button);
      thumbnail = this.itemView.findViewById(R.id.thumbnail);
      thumbnailTitle = this.itemView.findViewById(R.id.thumbnailTitle);
      avatarDefault = this.itemView.findViewById(R.id.avatarDefault);
      avatarCustom = this.itemView.findViewById(R.id.avatarCustom);
      user = this.itemView.findViewById(R.id.user);
      userDescription = this.itemView.findViewById(R.id.userDescription);
      userCustom = this.itemView.findViewById(R.id.userCustom);
      userDescriptionCustom = this.itemView.findViewById(R.id.userDescriptionCustom);
      customShadow = this.itemView.findViewById(R.id.customShadow);
      shareParent = this.itemView.findViewById(R.id.share_parent);
      shareButton = this.itemView.findViewById(R.id.share_button);
      shareDescription = this.itemView.findViewById(R.id.share_description);
      shareButtonNotClaimed = this.itemView.findViewById(R.id.share_button_not_claimed);
      // The title id comes from com.facebook.core.R, unlike the other views.
      title = this.itemView.findViewById(com.facebook.core.R.id.text);
      // One ActionClickListener instance serves both the thumbnail and the open button.
      ActionClickListener clickListener = new ActionClickListener(1, this);
      thumbnail.setOnClickListener(clickListener);
      openButton.setOnClickListener(clickListener);
      shareButton.setOnClickListener(new ToggleClickListener(this));
      shareButtonNotClaimed.setOnClickListener(new BackClickListener(1, this));
   }

   @Override
   public final void bind(Service service, Item item, HomeFeedCallbacks listener, FeedViewListener swipeCallback, PagePicker pagePicker, ReadingSource source) {
      GiftItem giftItem = (GiftItem)item;
      this.service = service;
      gift = giftItem.gift;
      lt.a_2 composite = disposables;
      // Work and any dialog left from the item this holder showed before are cleared before the
      // new gift is bound.
      composite.d();
      dismissProgressDialog();
      this.listener = listener;
      // A non-empty background image URL selects the custom layout. The avatar in the unused
      // layout is reset so it keeps no previous user.
      boolean isCustomLayout = !TextUtils.isEmpty(gift.backgroundImageUrl);
      defaultLayout.setVisibility(isCustomLayout ? View.GONE : View.VISIBLE);
      customLayout.setVisibility(isCustomLayout ? View.VISIBLE : View.GONE);
      AvatarView usingAvatar;
      if (isCustomLayout) {
         usingAvatar = avatarCustom;
         avatarDefault.reset();
      } else {
         usingAvatar = avatarDefault;
         avatarCustom.reset();
      }

      String bgColor = TextUtils.isEmpty(gift.backgroundColor) ? "#ffffffff" : gift.backgroundColor;
      // OR with -16777216 (0xFF000000) forces full alpha, so "#80FF0000" becomes opaque
      // 0xFFFF0000. An empty color falls back to opaque white.
      int bgColorInt = Color.parseColor(bgColor) | -16777216;
      giftContainer.setBackgroundColor(bgColorInt);
      // Masking with 0x00FFFFFF keeps the same RGB at zero alpha. The shadow therefore fades from
      // transparent at the top to the solid background color at the bottom.
      int noAlphaBgColor = 16777215 & bgColorInt;
      GradientDrawable shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{noAlphaBgColor, bgColorInt});
      customShadow.setBackground(shadowDrawable);
      if (TextUtils.isEmpty(gift.backgroundImageUrl)) {
         AvatarLoader.clear(itemView.getContext(), backgroundImage);
         backgroundImage.setVisibility(View.GONE);
         imageUrl = null;
      } else {
         backgroundImage.setVisibility(View.VISIBLE);
         // The config stream is observed only when the background URL changed. The subscriber
         // carries a CallbackConsumer bound to this holder.
         if (!gift.backgroundImageUrl.equals(imageUrl)) {
            jt.m_2 configObserver = ConfigProvider.observe().k(kt.a_2.a());
            CallbackConsumer consumer = new CallbackConsumer(1, this);
            qt.k_2 subscriber = new qt.k_2<>(consumer, ot.a_2.e, ot.a_2.c);
            configObserver.d(subscriber);
            composite.b(subscriber);
         }
      }

      int color = gift.textColor;
      // One text color from the gift applies to all six text views in both layouts.
      TextView[] textViews = {title, user, userDescription, userCustom, userDescriptionCustom, shareDescription};
      int i = 0;

      int h;
      for(h = textViews.length; i < h; ++i) {
         TextView tv = textViews[i];
         tv.setTextColor(color);
      }

      title.setText(gift.title);
      TextView[] descriptionViews = {userDescription, userDescriptionCustom};
      i = 0;

      for(h = descriptionViews.length; i < h; ++i) {
         TextView descriptionView = descriptionViews[i];
         descriptionView.setText(gift.description);
         // Both description views hide when the description is empty.
         descriptionView.setVisibility(TextUtils.isEmpty(gift.description) ? View.GONE : View.VISIBLE);
      }

      // A shareable gift shows the share row once claimed, and the not-claimed share button
      // otherwise. A gift that is not shareable shows neither.
      shareParent.setVisibility(gift.shareable && gift.claimed?View.VISIBLE:View.GONE);
      shareButtonNotClaimed.setVisibility(gift.shareable && !gift.claimed? View.VISIBLE : View.GONE);
      // The open button needs status 40 and a gift that is neither opened nor claimed.
      openButton.setVisibility(
              gift.status == 40 && !gift.opened && !gift.claimed?
                      View.VISIBLE: View.GONE);
      // Only shareButton and openButton take the button color; shareButtonNotClaimed is not
      // recolored here.
      Button[] buttons = new Button[]{shareButton, openButton};
      i = 0;

      for(h = buttons.length; i < h; ++i) {
         Button btn = buttons[i];
         // An empty buttonColor falls back to the pressreader_main_green resource, and any other
         // value goes through Color.parseColor.
         int resColor = TextUtils.isEmpty(gift.buttonColor) ? itemView.getContext().getResources().getColor(R.color.pressreader_main_green) : Color.parseColor(gift.buttonColor);
         btn.setBackgroundColor(resColor);
      }

      // The copies-left text appears under the same status 40 and not-claimed conditions. The
      // count is wrapped in bold HTML tags, so 3 becomes "<b>3</b>" inside the copies_left string.
      // All other cases show the menu_issue_open label.
      if (gift.copiesLeft > 0
              && gift.status == 40 && !gift.claimed) {
         thumbnailTitle.setText(Html.fromHtml(PressReaderApp.getInstance().appContext.getString(
                 R.string.copies_left, "<b>" + gift.copiesLeft + "</b>")));
      } else {
         thumbnailTitle.setText(R.string.menu_issue_open);
      }

      user.setText(gift.userName);
      userCustom.setText(gift.userName);
      usingAvatar.setUser(gift.userName, gift.avatarUrl);
      // Only type 1 with a newspaper loads a thumbnail, and the early return skips the clear() at
      // the end.
      if (gift.type == 1) {
         NewspaperInfo paper = gift.newspaper;
         if (paper != null) {
            ListCoverRequest thumbnailRequest = new ListCoverRequest(this, paper);
            int width = pagePicker.width;
            thumbnailRequest.setWidth(width);
            int height = pagePicker.height / 2;
            if (gift.pageHeight > 0 && gift.pageWidth > 0) {
               // Height is half the picker height, lowered to match the page aspect when page
               // sizes are known. With width 300 and page size 1000x1400, calcHeight is 420. A
               // picker height of 1000 gives 500, so 420 is used.
               int calcHeight = (int)(gift.pageHeight * 1.0F * width / gift.pageWidth);
               height = Math.min(height, calcHeight);
            }

            thumbnail.load(width, height, thumbnailRequest);
            thumbnail.requestLayout();
            return;
         }
      }

      thumbnail.clear();
   }

   @Override
   public final void unbind() {
      listener = null;
      avatarDefault.reset();
      avatarCustom.reset();
      dismissProgressDialog();
      // Observers handed to disposables by bind or loadGiftDirectLink are passed through d()
      // before the holder is reused.
      disposables.d();
      AvatarLoader.clear(itemView.getContext(), backgroundImage);
      imageUrl = null;
      thumbnail.clear();
   }

   public final void dismissProgressDialog() {
      if (progressDialog != null) {
         // dismiss() is called only on a showing dialog, but the reference is nulled in either
         // case.
         if (progressDialog.isShowing()) {
            progressDialog.dismiss();
         }

         progressDialog = null;
      }

   }

   public final void showProgressDialog() {
      // A new dialog is built only when none exists or the current one is not showing, so repeated
      // calls while it shows are ignored.
      if (progressDialog == null || !progressDialog.isShowing()) {
         AlertHelper alertHelper = PressReaderApp.getInstance().getNotificationsManager();
         Context context = itemView.getContext();
         String message = PressReaderApp.getInstance().appContext.getResources().getString(R.string.dlg_processing);
         progressDialog = alertHelper.createProgressDialog(context, message, true, null);
         progressDialog.setCanceledOnTouchOutside(true);
         // Touching outside cancels the dialog, and the cancel goes to a DialogCancelListener
         // bound to this holder.
         progressDialog.setOnCancelListener(new DialogCancelListener(this));
      }

   }

   public final void loadGiftDirectLink() {
      showProgressDialog();
      // The gift id is put into the path, e.g. id 42 gives "v1/gifts/42/directlink/". This needs
      // gift, so bind must have run first.
      RestRequest request = new RestRequest(ServiceProvider.current(), "v1/gifts/" + gift.id + "/directlink/");
      wt.v_2 giftRequest = request.execute();
      // The response goes through UrlExtractor. LinkSuccessHandler gets the result and
      // DispatchConsumer gets errors, both bound to this holder.
      wt.r_2 singleUrl = new wt.r_2<>(giftRequest, new UrlExtractor());
      jt.s_2 observedUrl = singleUrl.j(kt.a_2.a());
      LinkSuccessHandler successHandler = new LinkSuccessHandler(2, this);
      DispatchConsumer errorHandler = new DispatchConsumer(1, this);
      qt.g_2 observer = new qt.g_2<>(successHandler, errorHandler);
      observedUrl.d(observer);
      disposables.b(observer);
   }

   static {
      VIEW_TYPE = 0;
   }
}
