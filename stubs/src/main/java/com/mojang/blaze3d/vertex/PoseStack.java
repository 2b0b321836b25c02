// Stand-in for Minecraft's PoseStack: the stand-in host draws nothing, so moves are not kept.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public void pushPose() {}
    public void popPose() {}
    public void translate(double x, double y, double z) {}
    public void scale(float x, float y, float z) {}
}
