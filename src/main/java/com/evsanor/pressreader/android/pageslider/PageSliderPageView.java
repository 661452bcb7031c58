/*
 * One thumbnail cell of the page slider. bind attaches a page and sets the root width from the
 * page image at a fixed thumbnail height. It marks the cell current when the current page lies
 * within the page's group range, then asks for the image. A usable bitmap is taken from the
 * controller's cache; otherwise a PageImageLoader decodes one on the io scheduler. Either way the
 * result is applied on the main thread. Each cell tracks one load in loadDisposable, and binding
 * null or a different page cancels it.
 */
package com.evsanor.pressreader.android.pageslider;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.guardian.editions.R;

import dt.FeedViewListener;

import fu.Schedulers;

import app.article.IssuePage;

import app.pageslider.PageImageLoader;

import jt.Single;

import kt.AndroidSchedulers;

import l5.DeviceUtils;

import nt.DisposableHelper;

import ot.ImageLoadHooks;

import qt.ErrorConsumerObserver;

import app.di4.AppServices;


import wt.SingleCreator;

public class PageSliderPageView extends LinearLayout {
	/**
	 * Read during static initialisation through AppServices, so the application context must be
	 * set before the class is first used.
	 */
	public static final int pageImageHeight= AppServices.getInstance().appContext
 			.getResources().getDimensionPixelOffset(R.dimen.slider_item_image_height);

	static {
		// the item width is looked up but not kept
		AppServices.getInstance().appContext
				.getResources().getDimensionPixelOffset(R.dimen.slider_item_width);
	}

	public final View rootView;
	public final View currentView;
	public final View divider;
	public final TextView pageNumberView;

	public final ImageView imageView;
	public final View imageTint;
	public final View logoView;
	public PageSliderController controller;
	public IssuePage page;
	public int imageWidth;

	/**
	 * The first and last page index of the page's group, or null when the page has no group. It is
	 * set on each non-null bind.
	 */
	public int[] pageRange;

	public ErrorConsumerObserver loadDisposable;
	/**
	 * Set to true by refreshImage whenever a page is bound.
	 */
	public boolean pending;

	public int getPageWidth() {
		return app.image.PageImageLoader.decodeBounds(page.layout.getIssue(), page.pageIndex, pageImageHeight).outWidth;
	}

	public int getLayoutId() {
		return R.layout.page_slider_page;
	}

	public PageSliderPageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// getLayoutId runs inside the constructor, before any subclass fields are initialised.
		// PageSliderCompactPageView's override returns a constant, so this is fine.
		LayoutInflater.from(context).inflate(getLayoutId(), this);

		this.rootView = findViewById(R.id.pageSliderRoot);
		this.currentView = findViewById(R.id.viewSliderCurrent);
		this.divider = findViewById(R.id.viewDivider);
		this.pageNumberView = (TextView) findViewById(R.id.txtPageNumber);
		this.imageView = (ImageView) findViewById(R.id.imagePreview);
		this.imageTint = findViewById(R.id.imageTint);
		this.logoView = findViewById(R.id.logo);
	}

	public static int getImageHeight() {
		return pageImageHeight;
	}

	public static void applyImage(PageSliderPageView pageView, PageSliderController.CachedPage cachedPage) {
		pageView.setImage(cachedPage);
	}

	private void setImage(final PageSliderController.CachedPage page) {

		Bitmap bitmap = page.bitmap;
		imageView.setImageBitmap(bitmap);
		// A stale entry shows the tint over its image.
		imageTint.setVisibility(page.stale ? View.VISIBLE : View.INVISIBLE);
		// The logo shows when the entry is complete or has no bitmap. A null bitmap also empties
		// the image view.
		logoView.setVisibility(page.complete || page.bitmap == null ? View.VISIBLE : View.INVISIBLE);
	}

	public final void bind(PageSliderController controller, IssuePage page, IssuePage currentPage) {

		IssuePage lastPage = this.page;
		this.page = page;
		boolean visible = page != null;
		setVisibility(visible ? VISIBLE : GONE);

		// A null page hides the cell, zeroes its width and cancels any load. controller and
		// pageRange keep their previous values.
		if (this.page == null) {
			imageWidth = 0;
			cancelLoad();
			return;
		}

		this.controller = controller;
		this.pageRange = controller.getPageRange(page);

		int gravity = (page != null) && page.layout.isRightToLeft() ? Gravity.RIGHT : Gravity.LEFT;
		pageNumberView.setGravity(gravity);
		// Goes through getPageWidth, so a subclass chooses the decode height; the compact cell
		// uses compactImageHeight.
		imageWidth = this.getPageWidth();

		ViewGroup.LayoutParams rootViewLayoutParams = rootView.getLayoutParams();
		rootViewLayoutParams.width = imageWidth;
		// Labels are set only on tablets. On other devices the text stays as the layout or an
		// earlier bind left it.
		if ((DeviceUtils.isTablet()) && (page != null)) {
			pageNumberView.setText(page.label);
		}

		boolean current = false;
		if ((null != currentPage) && (null != pageRange)) {
			// Example: a pageRange of {4, 6} with current page 5 marks the cell current, which
			// shows currentView and hides the divider.
			if (currentPage.pageIndex >= pageRange[0] && currentPage.pageIndex <= pageRange[pageRange.length - 1]) {
				current = true;
			}
		}

		currentView.setVisibility(current ? VISIBLE : INVISIBLE);
		if (null != divider) {
			divider.setVisibility(current ? INVISIBLE : VISIBLE);
		}

		// The logo is the image width less 10dp, capped at 60dp. For example, a 50dp image gives a
		// 40dp logo and a 100dp image gives 60dp.
		logoView.getLayoutParams().width = Math.min(imageWidth - DeviceUtils.dpToPx(10), DeviceUtils.dpToPx(60));

		// Only a change of page drops the old bitmap and load. Rebinding the same page keeps both,
		// and refreshImage(false) below leaves a running load alone.
		if (null == lastPage || !lastPage.equals(page)) {
			cancelLoad();
			imageView.setImageBitmap(null);
		}

		refreshImage(false);
	}

	public final void cancelLoad() {
		if (null != loadDisposable && !loadDisposable.isDisposed()) {
			DisposableHelper.dispose(loadDisposable);
		}
		loadDisposable = null;
	}

	public final void loadImage() {
		cancelLoad();

		PageSliderController controller = this.controller;
		IssuePage page = this.page;
		int imageHeight = getPageImageHeight();
		Single<PageSliderController.CachedPage> source;
		cached: {
			// The lock is held while the entry is read and possibly updated, matching the
			// controller's own locking on the cache.
			synchronized (controller.bitmapCache) {
				PageSliderController.CachedPage cachedPage = controller.bitmapCache.get(page);
				if (cachedPage != null) {
					Bitmap bitmap = cachedPage.bitmap;
					// A missing or recycled bitmap counts as a miss, so the page is decoded again.
					if (bitmap != null && !bitmap.isRecycled()) {
						// A stale, incomplete entry is marked fresh once the filter accepts its
						// page, so no tint shows when it is applied.
						if (cachedPage.stale && !cachedPage.complete) {
							FeedViewListener filter = controller.filter;
							if (filter != null && filter.accepts(page.pageIndex)) {
								cachedPage.stale = false;
							}
						}
						source = Single.just(cachedPage);
						break cached;
					}
				}
			}
			// no usable cached bitmap: decode the page image in the background
			source = new SingleCreator<>(new PageImageLoader(controller, page, imageHeight)).subscribeOn(Schedulers.io);
		}

		// The observer is stored so that cancelLoad, or the next load, can dispose it.
		ErrorConsumerObserver<PageSliderController.CachedPage> observer =
				new ErrorConsumerObserver<>(cachedPage -> applyImage(this, cachedPage), ImageLoadHooks.errorConsumer);
		source.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
		loadDisposable = observer;
	}

	public int getPageImageHeight() {
		return pageImageHeight;
	}

	public final void refreshImage(boolean urgent) {
		if (null == page) {
			return;
		}

		pending = true;

		// urgent always restarts the load. Otherwise a running load is left to finish and nothing
		// else happens.
		if (urgent) {
			loadImage();
		} else if (null == loadDisposable || loadDisposable.isDisposed()) {
			PageSliderController controller = this.controller;
			IssuePage page = this.page;
			PageSliderController.CachedPage cachedPage;
			synchronized (controller.bitmapCache) {
				PageSliderController.CachedPage previous = controller.bitmapCache.get(page);
				// loadImage clears the stale flag in this case. Here the entry is removed instead,
				// so the check below misses and the page is decoded again.
				if (previous != null && !previous.complete && previous.stale) {
					FeedViewListener filter = controller.filter;
					if (filter != null && filter.accepts(page.pageIndex)) {
						// a stale image that can be reloaded is dropped from the cache
						controller.bitmapCache.remove(page);
					}
				}
				cachedPage = controller.bitmapCache.get(page);
			}
			// A cached bitmap that is present and not recycled is shown straight away, without
			// starting a load.
			if (cachedPage != null && cachedPage.bitmap != null && !cachedPage.bitmap.isRecycled()) {

				setImage(cachedPage);
			} else {

				loadImage();
			}
		}
	}

	public int getImageWidth() {
		return imageWidth;
	}
}
