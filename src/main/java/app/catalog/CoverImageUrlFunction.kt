/*
 * Builds a cover image URL by appending the interest's image id and a PNG width query to the
 * configured base URL.
 */
package app.catalog

import config.ConfigProvider

class CoverImageUrlFunction(
    private val interest: Interest,
    private val width: Int
) : (ConfigProvider) -> String
{
    override fun invoke(smartFlowConfig: ConfigProvider): String
    {
        return smartFlowConfig.baseUrl + interest.imageId + "?encoding=png&width=$width"
    }
}
