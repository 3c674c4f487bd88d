package app.render;

import android.opengl.GLES20;

/**
 * A uniform of the VR renderer's program (app/render/VideoRenderer), looked up by name. Its type
 * is as the renderer uses it: 1 sampler, 2 float, 3 vec2, 4 float array, 5 mat4.
 */
public final class ShaderUniform {
    public final int type;
    public final int location;

    public ShaderUniform(String name, int type, int program) {
        this.type = type;
        this.location = GLES20.glGetUniformLocation(program, name);
    }

    public final void setFloat(float value) {
        if (type == 1) {
            GLES20.glUniform1i(location, (int) value);
        } else {
            GLES20.glUniform1f(location, value);
        }
    }

    public final void setFloats(float[] values) {
        switch (type) {
            case 3:
                GLES20.glUniform2fv(location, 1, values, 0);
                break;
            case 5:
                GLES20.glUniformMatrix4fv(location, 1, false, values, 0);
                break;
            default:
                GLES20.glUniform1fv(location, values.length, values, 0);
                break;
        }
    }
}
