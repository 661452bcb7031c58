package app.layout

/**
 * The article layout of a page as a grid of cells, row by row; rows may hold different numbers of
 * cells and a cell may be empty. Each cell names the articles at its four corners by slug.
 */
class PageGrid(private val rows: List<List<Cell?>>) {

    /** One cell of the grid: the slugs of the articles at its corners. */
    class Cell(
        val topLeftSlug: String,
        val topRightSlug: String,
        val bottomLeftSlug: String,
        val bottomRightSlug: String
    )

    /** The index of the last row; -1 for an empty grid. */
    fun lastRowIndex(): Int = rows.size - 1

    /** The index of the last cell of [row]. */
    fun lastColumnIndex(row: Int): Int = rows[row].size - 1

    /** The cell at [row] and [column], or null where the grid has none. */
    fun cellAt(row: Int, column: Int): Cell? = rows[row][column]
}
