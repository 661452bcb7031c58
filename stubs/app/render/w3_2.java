// A Compose ShaderBrush (androidx.compose.ui.graphics.ShaderBrush, e.g. a gradient) under a hidden name
package app.render;

public abstract class w3_2 extends ce.m_2 {
}
