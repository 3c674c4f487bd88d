/*
 * Draws video frames onto a full-screen quad with OpenGL ES 2.0, drawing each eye separately when
 * the player config is stereo. onSurfaceCreated must run first: it builds the shader program, the
 * uniforms, the GPU buffers and an external texture whose SurfaceTexture receives video frames and
 * is passed to the player through surfaceOwner. Each onDrawFrame first updates the
 * viewing-direction state of every listener: damping, offsets, sensor input, movement events and
 * clamping to the source's viewing window. It then builds a rotation-times-inverse-projection
 * matrix, latches the newest video frame and calls drawEye. The shaders turn each screen position
 * into a view direction and sample the equirectangular texture at that direction's longitude and
 * latitude.
 */
package app.render;

import alsania.PlayerSource;
import alsania.SourceResolver;

import app.draw.DrawBinding;
import app.operation.DispatchTask;
import app.playback.SurfaceBinder;
import app.playback.events.VrViewingDirectionChange;
import app.playback.events.VrViewingDirectionChanged;
import app.registry.SourceRegistryHolder;
import app.selection.EventDispatcher;
import app.vr.SourceHolder;
import app.vr.VrPlayerBinding;
import app.vr.Vector3Utils;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.view.Surface;

import geometry.ViewingDirection;

import player.events.PlayerApi;

import motion.MotionOffset;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.HashSet;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;


import shader.ShaderProgram;

import source.Source;
import source.config.SourceConfig;

import vr.VrContentType;
import vr.VrViewingWindowConfig;

public final class VideoRenderer implements GLSurfaceView.Renderer {
    /**
     * Used for the camera rotation when there is no orientation source or it has no direction; all
     * three angles are zero, so the rotation is the identity.
     */
    public static final ViewingDirection ORIGIN = new ViewingDirection(0.0d, 0.0d, 0.0d);
    public static final short[] QUAD_INDICES;
    public static final float[] QUAD_VERTICES;
    public ShaderUniform contentTypeUniform;
    public SourceConfig sourceConfig;
    /**
     * Wall-clock milliseconds of the previous onDrawFrame; zero means no frame has been drawn yet.
     */
    public long lastFrameTime;
    public float[] modelMatrix;
    public ShaderProgram shaderProgram;
    /**
     * Milliseconds between the last two frames; onDrawFrame converts it to seconds for the
     * direction updates.
     */
    public long frameDelta;
    /**
     * A raw set whose elements are cast to SourceHolder in onDrawFrame, so any other element type
     * throws ClassCastException there; HashSet iteration order is unspecified, so holders are
     * updated in no fixed order.
     */
    public HashSet listeners;
    /**
     * When non-null, its ad config decides stereo or mono (viewport width, aspect ratio, second
     * eye) and supplies the camera direction.
     */
    public PlayerApi orientationSource;
    /**
     * Its payload must be a DrawBinding; onSurfaceCreated gives that binding the new
     * SurfaceTexture and Surface.
     */
    public DispatchTask surfaceOwner;
    public ShortBuffer indexBuffer;
    public ExternalTexture externalTexture;
    /**
     * Indexed by eye number, so it needs rows 0 and 1 when the config is stereo; neither this
     * field nor fovScales is assigned in this class, so both must be set before the first frame.
     */
    public float[][] fovOffsets;
    public float[] fovScales;
    public int viewWidth;
    public int viewHeight;
    public FloatBuffer vertexBuffer;
    /**
     * Looked up once after linking and reused for every draw.
     */
    public int positionAttribute;
    public int vertexBufferId;
    public int indexBufferId;

    /**
     * Places each quad corner at NDC depth 1 and applies a radial polynomial distortion. The
     * polynomial is evaluated by Horner's rule over 12 coefficients, with the squared radius
     * capped at uDistortionMaxFovSquared. The result is multiplied by uProjInverse, and the
     * direction it gives is interpolated into vDirection.
     */
    public static final String DEFAULT_VERTEX_SHADER =
            "precision mediump float;\n" +
                    "\n" +
                    "attribute vec2 aVertexPosition;\n" +
                    "uniform mat4 uProjInverse;\n" +
                    "varying vec3 vDirection;\n" +
                    "\n" +
                    "uniform float uDistortionCoefficients[12];\n" +
                    "uniform float uDistortionMaxFovSquared;\n" +
                    "uniform vec2 uDistortionFovOffset;\n" +
                    "uniform vec2 uDistortionFovScale;\n" +
                    "\n" +
                    "float DistortionFactor(float rSquared) {\n" +
                    "    float ret = 0.0;\n" +
                    "    rSquared = min(uDistortionMaxFovSquared, rSquared);\n" +
                    "    ret = rSquared * (ret + uDistortionCoefficients[11]);\n" +
                    "    ret = rSquared * (ret + uDistortionCoefficients[10]);\n" +
                    "    ret = rSquared * (ret + uDistortionCoefficients[9]);\n" +
                    "    ret = rSquared * (ret + uDistortionCoefficients[8]);\n" +
                    "    ret = rSquared * (ret + uDistortionCoefficients[7]);\n" +
                    "    ret = rSquared * (ret + uDistortionCoefficients[6]);\n" +
                    "    ret = rSquared * (ret + uDistortionCoefficients[5]);\n" +
                    "    ret = rSquared * (ret + uDistortionCoefficients[4]);\n" +
                    "    ret = rSquared * (ret + uDistortionCoefficients[3]);\n" +
                    "    ret = rSquared * (ret + uDistortionCoefficients[2]);\n" +
                    "    ret = rSquared * (ret + uDistortionCoefficients[1]);\n" +
                    "    ret = rSquared * (ret + uDistortionCoefficients[0]);\n" +
                    "    return ret + 1.0;\n" +
                    "}\n" +
                    "\n" +
                    "vec4 Distort(vec4 point) {\n" +
                    "    vec3 pointNdc = point.xyz / point.w;\n" +
                    "    vec2 pointUnitSquare = (pointNdc.xy + vec2(1.0)) / 2.0;\n" +
                    "    vec2 pointTanAngle = pointUnitSquare * uDistortionFovScale - uDistortionFovOffset;\n" +
                    "    float radiusSquared = dot(pointTanAngle, pointTanAngle);\n" +
                    "    float distortionFactor = DistortionFactor(radiusSquared);\n" +
                    "    vec2 distortedPointTanAngle = pointTanAngle * distortionFactor;\n" +
                    "    vec2 distortedPointUnitSquare = (distortedPointTanAngle + uDistortionFovOffset)\n" +
                    "        / uDistortionFovScale;\n" +
                    "    vec3 distortedPointNdc = vec3(distortedPointUnitSquare * 2.0 - vec2(1.0), pointNdc.z);\n" +
                    "    return vec4(distortedPointNdc, 1.0) * point.w;\n" +
                    "}\n" +
                    "\n" +
                    "void main(void) {\n" +
                    "  gl_Position = Distort(vec4(aVertexPosition, 1.0, 1.0));\n" +
                    "  vec4 projective_direction = uProjInverse * gl_Position;\n" +
                    "  vDirection = projective_direction.xyz / projective_direction.w;\n" +
                    " }";
    /**
     * Converts vDirection into longitude theta and latitude phi, snapping theta to 0 or PI and phi
     * to 0 when the relevant component is under 1e-4 of the other. These angles become
     * equirectangular texture coordinates. Content type 1 shifts u by uEye/2, so each eye reads a
     * different horizontal half. Content type 2 uses (v + 1 - uEye)/2, so eye 0 reads v from 0.5
     * to 1 and eye 1 reads v from 0 to 0.5. Any other value reads the whole frame.
     */
    public static final String DEFAULT_FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n" +
                    "\n" +
                    "#define PI 3.1415926535897932384626433832795\n" +
                    "#define TwoPI 6.283185307179586476925286766559\n" +
                    "#define FourPI 12.566370614359172953850573533118\n" +
                    "\n" +
                    "varying vec3 vDirection;\n" +
                    "uniform float uEye;\n" +
                    "uniform float uContentType;\n" +
                    "uniform samplerExternalOES uSampler;\n" +
                    "\n" +
                    "vec4 directionToColor(vec3 direction, float uEye, float uContentType) {\n" +
                    "  float theta = atan(direction.x, direction.z * -1.0);\n" +
                    "  float phi = atan(direction.y * -1.0, length(direction.xz));\n" +
                    "  if (abs(direction.x) < 1e-4 * abs(direction.z)) {\n" +
                    "    theta = 0.5*PI * (1.0 - sign(direction.z * -1.0));\n" +
                    "  }\n" +
                    "  if (abs(direction.y) < 1e-4 * length(direction.xz)) {\n" +
                    "    phi = 0.0;\n" +
                    "  }\n" +
                    "  if (uContentType == 1.) {\n" +
                    "    return texture2D(uSampler, vec2((mod((theta / FourPI) + TwoPI, 1.0) - 0.0333333333333) + (uEye / 2.), phi / PI + 0.5));\n" +
                    "  } else if (uContentType == 2.) {\n" +
                    "    return texture2D(uSampler, vec2(mod(theta / TwoPI, 1.0), ((phi / PI + 0.5) + (1. - uEye))/ 2.));\n" +
                    "  } else {\n" +
                    "    return texture2D(uSampler, vec2(mod(theta / TwoPI, 1.0), phi / PI + 0.5));\n" +
                    "  }\n" +
                    "}\n" +
                    "void main(void) {\n" +
                    "  gl_FragColor = directionToColor(vDirection, uEye, uContentType);\n" +
                    "}";

    /**
     * Recreated against the newly linked program in every onSurfaceCreated.
     */
    public ShaderUniform eyeUniform;
    public ShaderUniform samplerUniform;
    public ShaderUniform projectionInverseUniform;
    public ShaderUniform distortionCoefficientsUniform;
    public ShaderUniform distortionMaxFovUniform;
    public ShaderUniform fovOffsetUniform;
    public ShaderUniform fovScaleUniform;

    /**
     * Draws one eye, where eye 0 or 1 picks the viewport half and the fovOffsets row. It needs the
     * program, buffers and texture from onSurfaceCreated. modelViewMatrix is the
     * rotation-times-inverse-projection matrix from onDrawFrame and is uploaded as uProjInverse.
     */
    public final void drawEye(int eye, float[] modelViewMatrix) {
        GLES20.glUseProgram(shaderProgram.handle);
        // Texture unit 0 matches the sampler value 0 set below; 36197 is the external-image
        // target, the same value as the 0x8D65 used when the texture was created.
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(36197, 0);
        GLES20.glBindTexture(36197, externalTexture.textureId);

        // Vertex data is read from the bound buffer object, so the final 0 in
        // glVertexAttribPointer is a byte offset into that buffer.
        vertexBuffer.position(0);
        GLES20.glBindBuffer(34962, vertexBufferId);

        // Two floats per vertex, tightly packed (stride 0).
        GLES20.glVertexAttribPointer(positionAttribute, 2, 5126, false, 0, 0);
        GLES20.glEnableVertexAttribArray(positionAttribute);

        eyeUniform.setFloat(eye);
        samplerUniform.setFloat(0);
        VrContentType dimensionality;
        if (sourceConfig != null) {
            dimensionality = sourceConfig.vrConfig.getVrContentType();
        } else {
            dimensionality = null;
        }

        // A missing config or content type falls back to Single. The codes 0, 1 and 2 must match
        // the uContentType branches in the fragment shader; any other enum value leaves the
        // uniform as it was.
        switch (dimensionality == null ? VrContentType.Single : dimensionality) {
            case Single:
                contentTypeUniform.setFloat(0);
                break;
            case SplitLeftRight:
                contentTypeUniform.setFloat(1);
                break;
            case SplitTopBottom:
                contentTypeUniform.setFloat(2);
                break;
            default:
                break;
        }

        projectionInverseUniform.setFloats(modelViewMatrix);
        distortionCoefficientsUniform.setFloats(modelMatrix);
        distortionMaxFovUniform.setFloat(1);
        // Each eye gets its own offset row, while the scale is shared by both eyes.
        fovOffsetUniform.setFloats(fovOffsets[eye]);
        fovScaleUniform.setFloats(fovScales);

        // Without an orientationSource the view is treated as mono.
        GLES20.glViewport((viewWidth / 2) * eye, 0, viewWidth / (orientationSource == null || !orientationSource.getAdConfig().isStereo() ? 1 : 2), viewHeight);
        // Six unsigned shorts from the bound element buffer form the two triangles of
        // QUAD_INDICES, which together cover the viewport.
        GLES20.glBindBuffer(34963, indexBufferId);
        GLES20.glDrawElements(4, 6, 5123, 0);
    }

    @Override
    public final void onDrawFrame(GL10 gl10) {
        ViewingDirection viewingDirection;

        long now = System.currentTimeMillis();
        if (lastFrameTime == 0L) {
            // On the first frame the delta is 0, not the whole epoch time.
            lastFrameTime = now;
        }

        frameDelta = now - lastFrameTime;
        lastFrameTime = now;

        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            SourceHolder holder = (SourceHolder) iterator.next();
            // For example, 16 ms becomes 0.016 s.
            double delta = frameDelta / 1000.0;
            VrPlayerBinding binding = holder.source;
            // Released bindings are skipped entirely and keep their last state.
            if (!binding.getReleased()) {
                SourceRegistryHolder host = binding.getPlaybackHost();
                SourceRegistryHolder.DirectionUpdate damping = host.directionUpdate;
                // Progress counts seconds since the change started; at 16 ms per frame it passes
                // 0.1 on the seventh frame (0.112), which clears the change.
                if (damping.change != null) {
                    damping.progress += delta;

                    ViewingDirection temp1 = damping.target;
                    double temp2 = 0.0d * delta;
                    double yaw = temp1.yaw + temp2;
                    double pitch = temp1.pitch + temp2;
                    double roll = temp1.roll + temp2;

                    damping.target = new ViewingDirection(pitch, roll, yaw);

                    if (damping.progress > 0.1d) {
                        // clear damping state
                        damping.change = null;
                        damping.progress = 0.0d;
                    }
                }

                // Keeps growing every frame and is reset only when a movement event fires.
                host.timeSinceChange += delta;

                // The target is rebuilt each frame from the base target plus the motion offset and
                // sensor direction, so offsets are not summed into it across frames.
                host.targetDirection = Vector3Utils.copyVector(host.directionUpdate.target);

                MotionOffset offset = host.offset;
                if (offset != null) {
                    host.targetDirection = Vector3Utils.addVectors(host.targetDirection, offset.delta);
                }

                if (host.sensorTracker != null) {
                    host.targetDirection = Vector3Utils.addVectors(host.targetDirection, host.sensorTracker.getDirection());
                }

                // moved when the yaw/pitch distance or the roll change exceeds the threshold
                ViewingDirection target = host.targetDirection;
                ViewingDirection last = host.lastDirection;
                double threshold = host.directionThreshold;
                // For example, with a threshold of 5, a yaw difference of 3 and a pitch difference
                // of 4 give a distance of exactly 5, which does not move; a roll difference of 6
                // alone does.
                double yawDiff = Math.abs(target.yaw - last.yaw);
                double pitchDiff = Math.abs(target.pitch - last.pitch);
                double rollDiff = Math.abs(target.roll - last.roll);
                boolean shouldMove = Math.sqrt(pitchDiff * pitchDiff + yawDiff * yawDiff) > threshold || rollDiff > threshold;
                double timeSinceLastChange = host.timeSinceChange;
                // While moving, events fire at most once per directionInterval; while idle, this
                // is checked every frame, so the first movement past the threshold fires at once.
                if (timeSinceLastChange >= host.directionInterval || !host.moving) {
                    EventDispatcher dispatcher = host.eventBus;
                    // Fires on starting or continuing to move; lastDirection is reset here, so the
                    // next threshold check measures from this point.
                    if (shouldMove) {
                        VrViewingDirectionChange entryEvent = new VrViewingDirectionChange();
                        dispatcher.dispatchEvent(entryEvent);
                        host.timeSinceChange = 0.0;
                        host.lastDirection = Vector3Utils.copyVector(host.targetDirection);

                        host.moving = true;
                    } else if (host.moving) {
                        VrViewingDirectionChanged exitEvent = new VrViewingDirectionChanged();
                        dispatcher.dispatchEvent(exitEvent);
                        host.timeSinceChange = 0.0;
                        host.lastDirection = Vector3Utils.copyVector(host.targetDirection);

                        host.moving = false;
                    }
                }

                // keep the direction inside the active source's viewing window
                ViewingDirection clampedDirection = host.targetDirection;
                // Only the active source's window applies, and the active source is cast to
                // PlayerSource. Yaw and pitch are each clamped; for example, a yaw of 200 with a
                // window of -180 to 180 becomes 180. Roll is left unchanged. The lower bound is
                // applied last, so if a minimum exceeds its maximum, the minimum wins.
                SourceResolver sourceResolver = host.playlist;
                if (sourceResolver != null) {
                    Source activeSource = sourceResolver.findActiveSource();
                    if (activeSource != null) {
                        PlayerSource playerSource = (PlayerSource) activeSource;
                        VrViewingWindowConfig viewingWindow = playerSource.getConfig().vrConfig.getViewingWindow();
                        double yaw = clampedDirection.yaw;

                        yaw = Math.max(viewingWindow.minYaw, Math.min(yaw, viewingWindow.maxYaw));

                        double pitch = clampedDirection.pitch;
                        pitch = Math.min(pitch, viewingWindow.maxPitch);

                        double clampedPitch = Math.max(viewingWindow.minPitch, pitch);

                        clampedDirection = new ViewingDirection(clampedPitch, clampedDirection.roll, yaw);
                    }
                }
                host.targetDirection = clampedDirection;
                // viewingDirection receives the result of copyVector of the clamped value, while
                // targetDirection keeps the clamped object itself.
                host.viewingDirection = Vector3Utils.copyVector(clampedDirection);
            }
        }

        // A vertical field of view of 90 degrees. In stereo the aspect ratio uses half the width:
        // 1920 by 1080 gives 960 / 1080, about 0.889.
        float[] projection = new float[16];
        Matrix.setIdentityM(projection, 0);
        float fov = 90f;
        float aspectRatio = ((float) viewWidth / (orientationSource != null && orientationSource.getAdConfig().isStereo() ? 2f : 1f)) / (float) viewHeight;
        float zNear = 0.1f;
        float zFar = 10.0f;

        Matrix.perspectiveM(projection, 0, fov, aspectRatio, zNear, zFar);

        float[] rotationX = new float[16];
        float[] rotationY = new float[16];
        float[] rotationZ = new float[16];
        float[] rotationMatrix = new float[16];
        float[] tempRotation = new float[16];
        float[] projectionInverse = new float[16];
        float[] modelViewMatrix = new float[16];

        Matrix.setIdentityM(rotationX, 0);
        Matrix.setIdentityM(rotationY, 0);
        Matrix.setIdentityM(rotationZ, 0);

        // The camera rotation comes from the orientation source's config, not from the
        // per-listener directions updated above.
        if (orientationSource == null || orientationSource.getAdConfig().getViewingDirection() == null) {
            viewingDirection = ORIGIN;
        } else {
            viewingDirection = orientationSource.getAdConfig().getViewingDirection();
        }

        // android.opengl.Matrix.rotateM takes degrees, so the direction angles are treated as
        // degrees: yaw about Y, pitch about X, roll about Z.
        Matrix.rotateM(rotationY, 0, (float) viewingDirection.yaw, 0f, 1f, 0f);
        Matrix.rotateM(rotationX, 0, (float) viewingDirection.pitch, 1f, 0f, 0f);
        Matrix.rotateM(rotationZ, 0, (float) viewingDirection.roll, 0f, 0f, 1f);

        Matrix.setIdentityM(rotationMatrix, 0);
        Matrix.setIdentityM(tempRotation, 0);

        // The combined rotation is Y times X times Z.
        Matrix.multiplyMM(tempRotation, 0, rotationY, 0, rotationX, 0);
        Matrix.multiplyMM(rotationMatrix, 0, tempRotation, 0, rotationZ, 0);

        Matrix.invertM(projectionInverse, 0, projection, 0);
        // The rotation times the inverse projection; the vertex shader multiplies clip positions
        // by this matrix to get rotated view directions.
        Matrix.multiplyMM(modelViewMatrix, 0, rotationMatrix, 0, projectionInverse, 0);

        GLES20.glClear(16384); // GL_COLOR_BUFFER_BIT

        // updateTexImage
        ExternalTexture texture = this.externalTexture;
        // The flag is cleared before updateTexImage, so a frame that arrives during the update
        // sets it again and is latched on the next draw; updateTexImage has to run on this GL
        // thread.
        if (texture.frameAvailable) {
            texture.frameAvailable = false;

            SurfaceTexture surfaceTexture = texture.surfaceTexture;
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(texture.transformMatrix);
        }

        // draw the frame
        drawEye(0, modelViewMatrix);
        if (orientationSource != null && orientationSource.getAdConfig().isStereo()) {
            drawEye(1, modelViewMatrix);
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        // set viewport
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
    }

    @Override
    public final void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        GLES20.glClearColor(0.0f, 1.0f, 0.0f, 1f); // clear to opaque green
        GLES20.glClearDepthf(1.0f); // init to max far depth
        // A single full-screen quad is drawn with no overlapping geometry, so depth testing is not
        // needed.
        GLES20.glDisable(2929); // GL DEPTH TEST DISABLED

        // compile shaders
        ShaderProgram[] shaders = new ShaderProgram[2];
        // Each of these wraps one shader of the given type built from its source; their handles
        // are attached to the program below.
        shaders[0] = new ShaderProgram(35633, DEFAULT_VERTEX_SHADER);  // GL_VERTEX_SHADER 35633
        shaders[1] = new ShaderProgram(35632, DEFAULT_FRAGMENT_SHADER);  //  35632 GL_FRAGMENT_SHADER

        // compile and link shaders into shader program
        ShaderProgram program = new ShaderProgram();
        // glCreateProgram returns 0 on failure.
        if ((program.handle = GLES20.glCreateProgram()) == 0) {
            throw new RuntimeException("failed creating program");
        }
        for (int i = 0; i < 2; i++) {
            GLES20.glAttachShader(program.handle, shaders[i].handle);
        }
        GLES20.glLinkProgram(program.handle);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program.handle, 35714, linkStatus, 0); // GL_LINK_STATUS
        // A status of 1 is GL_TRUE; on failure the program is deleted before throwing.
        if (linkStatus[0] != 1) {
            GLES20.glDeleteProgram(program.handle);
            throw new RuntimeException("failed creating program");
        }
        this.shaderProgram = program;

        // cache attrib location
        this.positionAttribute = GLES20.glGetAttribLocation(program.handle, "aVertexPosition");

        // init uniforms
        this.eyeUniform = new ShaderUniform("uEye", 2, this.shaderProgram.handle);
        this.samplerUniform = new ShaderUniform("uSampler", 1, this.shaderProgram.handle);
        this.projectionInverseUniform = new ShaderUniform("uProjInverse", 5, this.shaderProgram.handle);
        this.contentTypeUniform = new ShaderUniform("uContentType", 2, this.shaderProgram.handle);
        this.distortionCoefficientsUniform = new ShaderUniform("uDistortionCoefficients", 4, this.shaderProgram.handle);
        this.distortionMaxFovUniform = new ShaderUniform("uDistortionMaxFovSquared", 2, this.shaderProgram.handle);
        this.fovOffsetUniform = new ShaderUniform("uDistortionFovOffset", 3, this.shaderProgram.handle);
        this.fovScaleUniform = new ShaderUniform("uDistortionFovScale", 3, this.shaderProgram.handle);

        // Initialize the vertex and index buffers
        int[] buffers = new int[2];
        GLES20.glGenBuffers(2, buffers, 0);
        vertexBufferId = buffers[0];
        GLES20.glBindBuffer(34962, vertexBufferId);
        // 8 * 4 bytes is eight floats, the four (x, y) corners, and 6 * 2 bytes is six shorts; the
        // data is uploaded once as static.
        GLES20.glBufferData(34962, 8 * 4, vertexBuffer, 35044);
        indexBufferId = buffers[1];
        GLES20.glBindBuffer(34962, indexBufferId);
        GLES20.glBufferData(34962, 6 * 2, indexBuffer, 35044);

        ExternalTexture externalTexture = new ExternalTexture();
        externalTexture.transformMatrix = new float[16];

        IntBuffer intBuff = IntBuffer.allocate(1);
        GLES20.glGenTextures(1, intBuff);
        // The new texture name is stored in ExternalTexture and bound as an external-image
        // texture.
        GLES20.glBindTexture(0x8D65, externalTexture.textureId = intBuff.get(0));
        // Linear filtering for magnification and minification, with edge clamping on S and T;
        // external textures cannot use mipmapped minification.
        GLES20.glTexParameteri(0x8D65, 10240, 9729);
        GLES20.glTexParameteri(0x8D65, 10241, 9729);
        GLES20.glTexParameteri(0x8D65, 10242, 33071);
        GLES20.glTexParameteri(0x8D65, 10243, 33071);
        // Stays the identity until the first updateTexImage fills it.
        Matrix.setIdentityM(externalTexture.transformMatrix, 0);

        // Wraps the same texture name; because ExternalTexture is the listener, each new frame
        // raises its flag for onDrawFrame.
        SurfaceTexture surfaceTexture = new SurfaceTexture(intBuff.get(0));
        externalTexture.surfaceTexture = surfaceTexture;
        surfaceTexture.setOnFrameAvailableListener(externalTexture);

        this.externalTexture = externalTexture;

        // hand the new surface to the owner and attach it to the player
        DispatchTask dispatchTask = this.surfaceOwner;
        if (dispatchTask != null) {

            DrawBinding eSource = (DrawBinding) dispatchTask.payload;
            eSource.surfaceTexture = surfaceTexture;
            Surface surface = new Surface((SurfaceTexture) eSource.surfaceTexture);
            eSource.surface = surface;

            // The binding's renderer is cast to VideoRenderer, and its orientation source is the
            // player used; with no player, the Surface is stored but not bound here.
            VideoRenderer videoRenderer = (VideoRenderer) eSource.renderer;
            PlayerApi player = videoRenderer.orientationSource;
            if (player != null) {
                SurfaceBinder.bindSurface(player, videoRenderer, surface);
            }
        }
    }

    static {
        // Corners of the full NDC square in counter-clockwise order, two floats each.
        QUAD_VERTICES = new float[]{
                -1f, -1f, // Bottom-left
                1f, -1f,  // Bottom-right
                1f, 1f,   // Top-right
                -1f, 1f   // Top-left
        };
        // Two triangles sharing the diagonal from corner 0 to corner 2 cover the whole square.
        QUAD_INDICES = new short[]{
                0, 1, 2,
                0, 2, 3
        };
    }
}
