/*
 * Interface with one method that builds a RenderNodeHandle from a timestamp, a resource manifest
 * and a backend decision.
 */
package app.render;

public interface RenderNodeFactory {
    RenderNodeHandle create(long activeUpdatedAtMs, scene.ResourceManifest resourceManifest, scene.SurfaceBackendDecision demoSceneSurfaceBackendDecision);
}
