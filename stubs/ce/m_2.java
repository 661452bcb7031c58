// Stands for Compose's androidx.compose.ui.graphics.Brush; Brush is sealed, so this is its open ShaderBrush branch.
package ce;

public abstract class m_2 extends androidx.compose.ui.graphics.ShaderBrush {
}
