package scene

/** Whether a scene is drawn on a hardware-accelerated surface or in software. */
enum class SurfaceBackendDecision {
    HARDWARE,
    SOFTWARE
}
