// Stand-in for Mojang's PoseStack: a stack of 2D translations and scales (z is ignored).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>();
    /** translate x, translate y, scale x, scale y */
    private float[] pose = {0, 0, 1, 1};

    /** pushPose */
    public void m_85836_() {
        stack.push(pose.clone());
    }

    /** popPose */
    public void m_85849_() {
        pose = stack.pop();
    }

    /** translate */
    public void m_252880_(float x, float y, float z) {
        pose[0] += x * pose[2];
        pose[1] += y * pose[3];
    }

    /** scale */
    public void m_85841_(float x, float y, float z) {
        pose[2] *= x;
        pose[3] *= y;
    }

    public float x(float x) {
        return pose[0] + x * pose[2];
    }

    public float y(float y) {
        return pose[1] + y * pose[3];
    }

    public float scale() {
        return pose[3];
    }
}
