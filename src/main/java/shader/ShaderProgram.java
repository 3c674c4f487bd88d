package shader;

import android.opengl.GLES20;

/**
 * A GL shader or program name (app/render/VideoRenderer): built from a type and source it is a
 * compiled shader; built empty, the renderer stores a linked program's name in it.
 */
public final class ShaderProgram {
    public int handle;

    public ShaderProgram() {
    }

    public ShaderProgram(int type, String source) {
        handle = GLES20.glCreateShader(type);
        GLES20.glShaderSource(handle, source);
        GLES20.glCompileShader(handle);
        int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(handle, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] != 1) {
            String log = GLES20.glGetShaderInfoLog(handle);
            GLES20.glDeleteShader(handle);
            throw new RuntimeException("failed compiling shader: " + log);
        }
    }
}
