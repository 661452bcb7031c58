package com.evsanor.pressreader.android.accounts.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView
import com.guardian.editions.R

/** The account-creation dialog's views (layout create_account): the whole dialog and its form. */
class CreateAccountBinding private constructor(
    @JvmField val rootView: View,
    @JvmField val createAccountView: CreateAccountView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CreateAccountBinding {
            val root = inflater.inflate(R.layout.create_account, parent, false)
            if (attachToParent && parent != null) {
                parent.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): CreateAccountBinding {
            val form = rootView.findViewById<CreateAccountView>(R.id.create_account_view)
                ?: throw NullPointerException("Missing required view with ID: create_account_view")
            return CreateAccountBinding(rootView, form)
        }
    }
}
