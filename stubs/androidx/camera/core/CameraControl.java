// Stand-in for CameraX's CameraControl: the torch switch of the stand-in camera.
package androidx.camera.core;

public interface CameraControl {
    void enableTorch(boolean torch);
}
