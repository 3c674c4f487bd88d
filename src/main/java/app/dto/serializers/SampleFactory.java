/*
 * Builds a TraceEvent seeded from a LogEvent and an AdPlacement, and hands out ErrorEvent.INSTANCE
 * as its c_2 through serializer(). fromConfig reads every value it needs from cfg into locals,
 * takes only index from inputs and stamps the current time once. It then makes one positional
 * TraceEvent constructor call, where every slot it does not fill from those values gets null or a
 * fixed number. Because the call is positional, the argument order must match TraceEvent's
 * parameter order exactly, and a parameter added or moved there shifts every later argument here.
 */
package app.dto.serializers;

import AdPlacementPackage.AdPlacement;
import Xh.c_2;
import util.TimeUtils;

import java.util.HashMap;

public final class SampleFactory {
    // Copies the values of the given source into a new event; everything else starts empty.
    public static TraceEvent fromConfig(LogEvent cfg, AdPlacement inputs) {
        // A null cfg fails here with NullPointerException on the first field read, before inputs
        // is touched; a null inputs fails later, at inputs.index.
        Integer videoWindowHeight = cfg.videoWindowHeight;
        Integer videoWindowWidth = cfg.videoWindowWidth;
        Integer errorCode = cfg.errorCode;
        String errorType = cfg.errorType;
        String playerVersion = cfg.playerVersion;
        String title = cfg.title;
        String sourceUrl = cfg.sourceUrl;
        Integer droppedFrames = cfg.droppedFrames;
        String errorData = cfg.errorData;
        Object companion = TraceEvent.Companion;
        // The eight Long counters below start at 0 rather than null, so their slots hold zero
        // where most unfilled slots hold null.
        Long initialPlayed = 0L;
        Long initialPaused = 0L;
        Long initialBuffered = 0L;
        Long initialSeeked = 0L;
        Long initialStartup = 0L;
        Long initialVideoStartup = 0L;
        Long initialPlayerStartup = 0L;
        Long initialDropped = 0L;
        HashMap map = TimeUtils.map;
        // Read only once, so the event carries the moment fromConfig ran; it goes in the slot
        // right after sourceUrl and one null.
        long currentTimeMillis = System.currentTimeMillis();
        // screenHeight, screenWidth, videoBitrate and audioBitrate are held as int, so each of
        // them always passes a number, while the Integer locals above can carry null into the
        // event.
        int screenHeight = cfg.screenHeight;
        int screenWidth = cfg.screenWidth;
        String errorMessage = cfg.errorMessage;
        // Only index is taken from inputs; in the call it lands after errorData, a 0 and a null.
        int index = inputs.index;
        String analyticsKey = cfg.analyticsKey;
        String cdnProvider = cfg.cdnProvider;
        String experimentName = cfg.experimentName;
        String videoId = cfg.videoId;
        // The hundred custom data strings are copied one to one and passed in the same order,
        // customData1 through customData100, straight after videoId.
        String customData1 = cfg.customData1;
        String customData2 = cfg.customData2;
        String customData3 = cfg.customData3;
        String customData4 = cfg.customData4;
        String customData5 = cfg.customData5;
        String customData6 = cfg.customData6;
        String customData7 = cfg.customData7;
        String customData8 = cfg.customData8;
        String customData9 = cfg.customData9;
        String customData10 = cfg.customData10;
        String customData11 = cfg.customData11;
        String customData12 = cfg.customData12;
        String customData13 = cfg.customData13;
        String customData14 = cfg.customData14;
        String customData15 = cfg.customData15;
        String customData16 = cfg.customData16;
        String customData17 = cfg.customData17;
        String customData18 = cfg.customData18;
        String customData19 = cfg.customData19;
        String customData20 = cfg.customData20;
        String customData21 = cfg.customData21;
        String customData22 = cfg.customData22;
        String customData23 = cfg.customData23;
        String customData24 = cfg.customData24;
        String customData25 = cfg.customData25;
        String customData26 = cfg.customData26;
        String customData27 = cfg.customData27;
        String customData28 = cfg.customData28;
        String customData29 = cfg.customData29;
        String customData30 = cfg.customData30;
        String customData31 = cfg.customData31;
        String customData32 = cfg.customData32;
        String customData33 = cfg.customData33;
        String customData34 = cfg.customData34;
        String customData35 = cfg.customData35;
        String customData36 = cfg.customData36;
        String customData37 = cfg.customData37;
        String customData38 = cfg.customData38;
        String customData39 = cfg.customData39;
        String customData40 = cfg.customData40;
        String customData41 = cfg.customData41;
        String customData42 = cfg.customData42;
        String customData43 = cfg.customData43;
        String customData44 = cfg.customData44;
        String customData45 = cfg.customData45;
        String customData46 = cfg.customData46;
        String customData47 = cfg.customData47;
        String customData48 = cfg.customData48;
        String customData49 = cfg.customData49;
        String customData50 = cfg.customData50;
        String customData51 = cfg.customData51;
        String customData52 = cfg.customData52;
        String customData53 = cfg.customData53;
        String customData54 = cfg.customData54;
        String customData55 = cfg.customData55;
        String customData56 = cfg.customData56;
        String customData57 = cfg.customData57;
        String customData58 = cfg.customData58;
        String customData59 = cfg.customData59;
        String customData60 = cfg.customData60;
        String customData61 = cfg.customData61;
        String customData62 = cfg.customData62;
        String customData63 = cfg.customData63;
        String customData64 = cfg.customData64;
        String customData65 = cfg.customData65;
        String customData66 = cfg.customData66;
        String customData67 = cfg.customData67;
        String customData68 = cfg.customData68;
        String customData69 = cfg.customData69;
        String customData70 = cfg.customData70;
        String customData71 = cfg.customData71;
        String customData72 = cfg.customData72;
        String customData73 = cfg.customData73;
        String customData74 = cfg.customData74;
        String customData75 = cfg.customData75;
        String customData76 = cfg.customData76;
        String customData77 = cfg.customData77;
        String customData78 = cfg.customData78;
        String customData79 = cfg.customData79;
        String customData80 = cfg.customData80;
        String customData81 = cfg.customData81;
        String customData82 = cfg.customData82;
        String customData83 = cfg.customData83;
        String customData84 = cfg.customData84;
        String customData85 = cfg.customData85;
        String customData86 = cfg.customData86;
        String customData87 = cfg.customData87;
        String customData88 = cfg.customData88;
        String customData89 = cfg.customData89;
        String customData90 = cfg.customData90;
        String customData91 = cfg.customData91;
        String customData92 = cfg.customData92;
        String customData93 = cfg.customData93;
        String customData94 = cfg.customData94;
        String customData95 = cfg.customData95;
        String customData96 = cfg.customData96;
        String customData97 = cfg.customData97;
        String customData98 = cfg.customData98;
        String customData99 = cfg.customData99;
        String customData100 = cfg.customData100;
        // These device and player values follow the custom data in the call, but not in the order
        // they are read: playerVersion goes between version and playerTech, and title between
        // audioBitrate and playerKey.
        String userAgent = cfg.userAgent;
        String streamFormat = cfg.streamFormat;
        String customUserId = cfg.customUserId;
        String domain = cfg.domain;
        String platform = cfg.platform;
        String version = cfg.version;
        String playerTech = cfg.playerTech;
        int videoBitrate = cfg.videoBitrate;
        int audioBitrate = cfg.audioBitrate;
        String playerKey = cfg.playerKey;
        String path = cfg.path;
        String language = cfg.language;
        String impressionId = cfg.impressionId;
        // videoWindowHeight and videoWindowWidth fill the 9th and 10th slots after eight nulls.
        // Unfilled slots get null, except for 0L before analyticsKey, 0 after errorData and 1 as
        // the last argument, so each literal and each null here stands for one particular
        // parameter.
        return new TraceEvent(null, null, null, null, null, null, null, null, videoWindowHeight, videoWindowWidth,
                null, null, null, null, null,
                initialPlayed, null, initialPaused, null, initialBuffered, null, null, null, null, null, null, null,
                initialSeeked, null, initialStartup, initialVideoStartup, initialPlayerStartup, null, initialDropped,
                sourceUrl,
                null, currentTimeMillis, null, null, null, droppedFrames, null, null, null, null, null, null, null,
                null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, 0L, null, null, analyticsKey, cdnProvider, experimentName, videoId,
                customData1, customData2, customData3, customData4, customData5, customData6, customData7,
                customData8, customData9, customData10, customData11, customData12, customData13, customData14,
                customData15, customData16, customData17, customData18, customData19, customData20, customData21,
                customData22, customData23, customData24, customData25, customData26, customData27, customData28,
                customData29, customData30, customData31, customData32, customData33, customData34, customData35,
                customData36, customData37, customData38, customData39, customData40, customData41, customData42,
                customData43, customData44, customData45, customData46, customData47, customData48, customData49,
                customData50, customData51, customData52, customData53, customData54, customData55, customData56,
                customData57, customData58, customData59, customData60, customData61, customData62, customData63,
                customData64, customData65, customData66, customData67, customData68, customData69, customData70,
                customData71, customData72, customData73, customData74, customData75, customData76, customData77,
                customData78, customData79, customData80, customData81, customData82, customData83, customData84,
                customData85, customData86, customData87, customData88, customData89, customData90, customData91,
                customData92, customData93, customData94, customData95, customData96, customData97, customData98,
                customData99, customData100,
                userAgent, streamFormat, customUserId, domain, platform, version, playerVersion, playerTech,
                videoBitrate, audioBitrate, title, playerKey, path, language, screenHeight, screenWidth, null,
                impressionId, null, errorMessage, errorType, errorCode, errorData, 0, null, index, null, null, null,
                null,
                null, 1);
    }

    /**
     * Returns ErrorEvent.INSTANCE typed as c_2, the same object on every call.
     */
    public final c_2 serializer() {
        return ErrorEvent.INSTANCE;
    }
}
