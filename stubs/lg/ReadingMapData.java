// Stands for the project's reading map data: the part of each page a view shows.
package lg;

public final class ReadingMapData {
    private ReadingMapData() {
    }

    /** One page's shown area; position and size are fractions of the page. */
    public static final class Area {
        public final float left;
        public final float top;
        public final float width;
        public final float height;
        /** Zoom in percent of the page's 100% size. */
        public final float zoomPercent;
        /** Zoom relative to the page's fit-to-screen scale. */
        public final float scale;
        /** The fraction of the view's width this page takes. */
        public final float visibleFraction;
        public final int pageIndex;

        public Area(float left, float top, float width, float height, float zoomPercent, float scale,
                    float visibleFraction, int pageIndex) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
            this.zoomPercent = zoomPercent;
            this.scale = scale;
            this.visibleFraction = visibleFraction;
            this.pageIndex = pageIndex;
        }
    }
}
