package app.feed.model

import app.banners.Banner

/**
 * A feed row that holds a configured banner.
 */
class BannerItemModel(@JvmField val banner: Banner) : fo.Item
