package media.video;

import Y0.y_2;

import callback.RendererCallback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import h5.j;
import h5.l_2;
import h5.q;

import java.util.ArrayList;

import app.operation.v_2;

import app.player5.RendererReportProcessor;
import app.player5.ExoPlayerConfig;

import r5.C_2;
import r5.D_2;
import r5.F_2;
import r5.u_2;
import r5.x_2;

import dispatch.MainHandlerDispatcher;

public final class RenderersFactory {

    public final Context context;

    public final MainHandlerDispatcher eventLogger;
    public final RendererReportProcessor mediaSourceFactory;
    public final ExoPlayerConfig config;
    public final A5.f_2 audioSink;

    public RenderersFactory(Context context, MainHandlerDispatcher mainHandlerDispatcher, RendererReportProcessor rendererReportProcessor, ExoPlayerConfig rendererConfig) {
        context.getClass();
        mainHandlerDispatcher.getClass();
        rendererReportProcessor.getClass();
        rendererConfig.getClass();

        this.context = context;

        A5.f_2 mediaCodecAdapterFactory = new A5.f_2(context, '\u0000');

        this.eventLogger = mainHandlerDispatcher;
        this.mediaSourceFactory = rendererReportProcessor;
        this.config = rendererConfig;
        this.audioSink = mediaCodecAdapterFactory;
    }

    public final p5.a[] buildRenderers(Handler handler, v_2 videoListener, v_2 audioListener, v_2 textListener, v_2 thirdListener) {

        ArrayList<Object> rendererList = new ArrayList<>();

        Context ctx = context;
        ctx.getClass();

        A5.f_2 audioSink = this.audioSink;
        MainHandlerDispatcher eventLogger = this.eventLogger;
        ExoPlayerConfig config = this.config;

        RendererReportProcessor mediaSourceFactory = this.mediaSourceFactory;

        VideoRenderer videoRenderer = new VideoRenderer(eventLogger, config, mediaSourceFactory, ctx, audioSink, handler, videoListener);
        rendererList.add(videoRenderer);

        Be.r_2 availableCodecsValidator = new Be.r_2(context);
        fh.g_2.B(!availableCodecsValidator.a_6);
        availableCodecsValidator.a_6 = true;

        if ((ie.b_2) availableCodecsValidator.c == null) {
            l_2[] currentAudioProcessors = new l_2[0];
            F_2 trackProcessor = new F_2();
            q audioConfig = new q();
            audioConfig.c = 1.0f;
            audioConfig.d = 1.0f;
            h5.j defaultAudioFormat = h5.j.e;
            audioConfig.e = defaultAudioFormat;
            audioConfig.f = defaultAudioFormat;
            audioConfig.g = defaultAudioFormat;
            audioConfig.h = defaultAudioFormat;
            audioConfig.l = audioConfig.k = l_2.a;
            audioConfig.b = -1;
            ie.b_2 newProcessor = new ie.b_2(0);
            l_2[] newProcessors = new l_2[currentAudioProcessors.length + 2];
            newProcessor.b = newProcessors;
            System.arraycopy(currentAudioProcessors, 0, newProcessors, 0, currentAudioProcessors.length);
            newProcessor.c = trackProcessor;
            newProcessor.a_6 = audioConfig;
            newProcessors[currentAudioProcessors.length] = trackProcessor;
            newProcessors[currentAudioProcessors.length + 1] = audioConfig;
            availableCodecsValidator.c = newProcessor;
        }
        if ((u_2) availableCodecsValidator.e == null) {
            if ((x_2) availableCodecsValidator.f == null) {
                availableCodecsValidator.f = new x_2(ctx);
            }
            if ((D_2) availableCodecsValidator.d == null) {
                availableCodecsValidator.d = D_2.a;
            }
            bh.c_2 multiRoleHolder = new bh.c_2(ctx, 14);
            Context context2 = (Context) multiRoleHolder.b;
            if (context2 == null) {
                multiRoleHolder.e = null;
            }
            multiRoleHolder.c = (x_2) availableCodecsValidator.f;
            multiRoleHolder.d = (D_2) availableCodecsValidator.d;
            if (multiRoleHolder.c == null) {
                multiRoleHolder.c = new x_2(context2);
            }
            availableCodecsValidator.e = new u_2(multiRoleHolder);
        } else {
            x_2 existingValue = (x_2) availableCodecsValidator.f;
            fh.g_2.B(existingValue == null);
            D_2 existingProvider = (D_2) availableCodecsValidator.d;
            fh.g_2.B(existingProvider == null);
        }

        C_2 availableCodecsValidator2 = new C_2(availableCodecsValidator);
        y_2 lambdaDispatcher = config.overrideCodecInfosPriority;
        RendererReportProcessor mediaSourceFactory2 = this.mediaSourceFactory;
        AudioRenderer audioRenderer = new AudioRenderer(ctx, audioSink, handler, audioListener, availableCodecsValidator2, mediaSourceFactory2, lambdaDispatcher);
        rendererList.add(audioRenderer);

        Looper looper = handler.getLooper();
        looper.getClass();

        K5.e_2 textRenderer = new K5.e_2(textListener, looper);
        rendererList.add(textRenderer);

        ArrayList<K5.e_2> parserRenderers = new ArrayList<>();
        int size = rendererList.size();
        for (int i = 0; i < size; ++i) {
            Object renderer = rendererList.get(i);
            if (renderer instanceof K5.e_2) {
                parserRenderers.add((K5.e_2) renderer);
            }
        }
        size = parserRenderers.size();
        for (int i = 0; i < size; ++i) {
            K5.e_2 parserRenderer = parserRenderers.get(i);
            boolean flag = !config.parseSubtitlesDuringExtraction;
            parserRenderer.n0 = flag;
        }

        Looper looper2 = handler.getLooper();
        looper2.getClass();
        RendererCallback metadataCallback = new RendererCallback(this, rendererList.size(), 1);

        a9.a metadataRendererV5 = new a9.a(thirdListener, looper2, metadataCallback);
        rendererList.add(metadataRendererV5);

        rendererList.add(new Q5.b_2());
        rendererList.add(new z5.e_2(new A5.f_2(ctx, 7)));

        return rendererList.toArray(new p5.a[0]);
    }
}
