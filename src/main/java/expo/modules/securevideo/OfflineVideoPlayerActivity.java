/*
 * Plays one downloaded video full screen, either as HLS through a Media3 player or as an encrypted
 * local file decrypted on the fly and fed to a MediaPlayer. The activity builds its views in
 * onCreate, and the first surfaceCreated callback looks up the entry by the "videoId" extra and
 * opens the matching player. Later surface callbacks only reattach or detach the existing player.
 * The MediaController calls the MediaPlayerControl methods, which route to whichever player field
 * is non-null and return neutral values until prepared is true. Both players and the decrypting
 * reader are released in onDestroy.
 */
package expo.modules.securevideo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;

import androidx.media3.exoplayer.hls.HlsMediaSource$Factory;

import com.google.common.collect.ImmutableList;

import com.najva.sdk.CloseAction;
import com.najva.sdk.CompletionListener;
import com.najva.sdk.ControlsToggle;
import com.najva.sdk.DeviceKey;
import com.najva.sdk.Download;
import com.najva.sdk.DownloadStore;
import com.najva.sdk.ErrorListener;
import com.najva.sdk.FwvDataSource;
import com.najva.sdk.FwvReader;
import com.najva.sdk.HlsDataSource;
import com.najva.sdk.HlsPlayerListener;
import com.najva.sdk.LayoutListener;
import com.najva.sdk.PreparedListener;
import com.najva.sdk.StoreListener;
import com.najva.sdk.SurfaceFit;
import com.najva.sdk.VideoSizeListener;
import com.najva.sdk.Views;
import com.najva.sdk.WatermarkView;
import com.najva.sdk.ak7;
import com.najva.sdk.an6;
import com.najva.sdk.b0;
import com.najva.sdk.bu3;
import com.najva.sdk.bv0;
import com.najva.sdk.cu3;
import com.najva.sdk.du3;
import com.najva.sdk.e91;
import com.najva.sdk.eu4;
import com.najva.sdk.g00;
import com.najva.sdk.g04;
import com.najva.sdk.gz1;
import com.najva.sdk.hz1;
import com.najva.sdk.ij4;
import com.najva.sdk.iz1;
import com.najva.sdk.js2;
import com.najva.sdk.jz;
import com.najva.sdk.kj4;
import com.najva.sdk.kn0;
import com.najva.sdk.kz;
import com.najva.sdk.m15;
import com.najva.sdk.m77;
import com.najva.sdk.n34;
import com.najva.sdk.nz1;
import com.najva.sdk.o34;
import com.najva.sdk.oa1;
import com.najva.sdk.ob;
import com.najva.sdk.oz1;
import com.najva.sdk.p34;
import com.najva.sdk.p81;
import com.najva.sdk.pu6;
import com.najva.sdk.q34;
import com.najva.sdk.q9;
import com.najva.sdk.qd1;
import com.najva.sdk.qs1;
import com.najva.sdk.qz1;
import com.najva.sdk.r34;
import com.najva.sdk.rz1;
import com.najva.sdk.sa1;
import com.najva.sdk.t21;
import com.najva.sdk.t34;
import com.najva.sdk.t81;
import com.najva.sdk.tp6;
import com.najva.sdk.u34;
import com.najva.sdk.u44;
import com.najva.sdk.u81;
import com.najva.sdk.v05;
import com.najva.sdk.v1;
import com.najva.sdk.v21;
import com.najva.sdk.v8;
import com.najva.sdk.wy1;
import com.najva.sdk.x34;
import com.najva.sdk.yr2;
import com.najva.sdk.zc6;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.crypto.SecretKey;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Acts as its own surface callback and as the MediaController's playback target, so each control
 * action goes through the methods below, not to a player directly.
 */
public final class OfflineVideoPlayerActivity extends Activity
        implements SurfaceHolder.Callback, MediaController.MediaPlayerControl {

    /**
     * The root view; it holds the video surface, the watermark overlay and the close button, and
     * layout passes are queued on it.
     */
    public FrameLayout container;
    public SurfaceView surface;
    public MediaController controls;
    public MediaPlayer mediaPlayer;
    /**
     * Set only for HLS entries, and only at the end of prepareHlsPlayer. It is null for file
     * entries, and the control methods check it before mediaPlayer.
     */
    public iz1 exoPlayer;
    /**
     * The decrypting reader behind the MediaPlayer's data source; it is kept so onDestroy can
     * close it after the player is released.
     */
    public FwvReader decryptedSource;
    /**
     * Gates every control method; while it is false they return 0 or false or do nothing.
     * onDestroy and a failed open in surfaceCreated reset it to false.
     */
    public boolean prepared;
    /**
     * Empty until an entry is opened; the onResume check is skipped while this is blank.
     */
    public String currentVideoId = "";
    public WatermarkView watermark;

    /**
     * Registered with DownloadStore.listeners only between onStart and onStop, so store updates
     * reach this activity only while it is visible.
     */
    public final StoreListener stateListener = new StoreListener(7, this);

    /**
     * Queues the SurfaceFit on the container's message queue, so it runs after the current layout
     * or configuration pass has finished rather than inside it.
     */
    public final void updateLayout() {
        container.post(new SurfaceFit(this));
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Forces the Persian locale and right-to-left layout direction on the context before
        // super, so every resource and view in the activity uses them whatever the system locale
        // is.
        Intrinsics.checkNotNullParameter(newBase, "newBase");
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.setLocale(new Locale("fa"));
        config.setLayoutDirection(new Locale("fa"));
        Context context = newBase.createConfigurationContext(config);
        Intrinsics.checkNotNullExpressionValue(context, "createConfigurationContext(...)");
        super.attachBaseContext(context);
    }

    // Builds an HLS source for the entry and starts playback on a new player.
    public final void prepareHlsPlayer(Download video) {
        // The HlsDataSource is both the data source given to the HLS factory and the holder of the
        // playlist Uri read below.
        HlsDataSource dataSourceFactory = new HlsDataSource(video);
        wy1 builder = new wy1(this);
        eu4.r(!builder.v);
        builder.v = true;
        iz1 player = new iz1(builder);
        // onCreate has always set surface before any surface callback can run, so this null branch
        // only guards the Kotlin non-null contract.
        SurfaceView surfaceView = this.surface;
        if (surfaceView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("surface");
            throw null;
        }
        player.x1(surfaceView);
        HlsPlayerListener playerListener = new HlsPlayerListener(this);
        player.A.a(playerListener);
        HlsMediaSource$Factory factory = new HlsMediaSource$Factory(dataSourceFactory);
        Uri uri = dataSourceFactory.playlist;
        t21 clippingBuilder = new t21(19);
        ImmutableList<Object> emptyImmutableList = ImmutableList.of();
        o34 liveBuilder = new o34();
        r34 requestMetadata = r34.a;
        q34 localConfiguration;
        // A null playlist leaves localConfiguration null, and the getClass() call below then
        // throws NullPointerException, which surfaceCreated's catch turns into the failure toast
        // and finish().
        if (uri != null) {
            localConfiguration = new q34(uri, emptyImmutableList);
        } else {
            localConfiguration = null;
        }
        n34 clipping = new n34(clippingBuilder);
        p34 liveConfiguration = new p34(liveBuilder);
        x34 mediaMetadata = x34.x;
        t34 mediaItem = new t34("", clipping, localConfiguration, liveConfiguration, mediaMetadata, requestMetadata);
        localConfiguration.getClass();
        // A default extractor is built only when the factory has none, so repeated use of one
        // factory keeps the first one.
        if (factory.b == null) {
            oa1 defaultExtractor = new oa1(0);
            defaultExtractor.c = new kj4(14);
            defaultExtractor.a = 3;
            factory.b = defaultExtractor;
        }
        oa1 extractorFactory = factory.b;
        extractorFactory.b = factory.c;
        extractorFactory.a = factory.d;
        // localConfiguration was built with an empty list, so noKeys is always true here and the
        // factory's own parser factory is used unchanged.
        List streamKeys = localConfiguration.c;
        boolean noKeys = streamKeys.isEmpty();
        js2 parserFactory = factory.e;
        js2 playlistParserFactory = !noKeys ? new qd1(parserFactory, streamKeys) : parserFactory;
        factory.h.getClass();
        factory.f.getClass();
        an6 dataSourceHelper = factory.a;
        ij4 loadErrorPolicy = factory.i;
        sa1 playlistTracker = new sa1(dataSourceHelper, loadErrorPolicy, playlistParserFactory);
        boolean allowChunklessPreparation = factory.j;
        int metadataType = factory.k;
        an6 sourceDataSourceHelper = factory.a;
        qs1 drmProvider = factory.g;
        long elapsedRealtimeOffset = factory.l;
        yr2 mediaSource = new yr2(mediaItem, sourceDataSourceHelper, extractorFactory, drmProvider, loadErrorPolicy,
                playlistTracker, elapsedRealtimeOffset, allowChunklessPreparation, metadataType);
        player.C1();
        // Exactly one media source is set, so the holder loop below runs once, with index 0.
        List sources = Collections.singletonList(mediaSource);
        player.C1();
        player.C1();
        player.k1(player.r0);
        player.h1();
        // The counter is bumped before the playlist holders are cleared and refilled.
        player.U++;
        ArrayList holders = player.D;
        holders.clear();
        ArrayList holderList = new ArrayList<>();
        for (int index = 0; index < sources.size(); index++) {
            g00 source = (g00) sources.get(index);
            boolean useLazyPreparation = player.E;
            u44 holder = new u44(source, useLazyPreparation);
            holderList.add(holder);
            Object uid = holder.b;
            g04 holderSource = holder.a;
            holders.add(index, new gz1(uid, holderSource));
        }
        zc6 shuffleOrder = player.Z;
        int size = holderList.size();
        shuffleOrder.getClass();
        // The new shuffle order is seeded from the old one's random generator and sized to the
        // one-item holder list.
        long nextLong = shuffleOrder.a.nextLong();
        Random random = new Random(nextLong);
        player.Z = new zc6(random).a(size);
        zc6 newShuffleOrder = player.Z;
        m15 timeline = new m15(holders, newShuffleOrder);
        boolean timelineEmpty = timeline.p();
        int windowCount = timeline.d;
        if (!timelineEmpty && -1 >= windowCount) {
            throw new kn0();
        }
        // Chooses the masked state. A state of 1 stays 1, an empty timeline gives 4, a start index
        // of -1 keeps info.e, and otherwise the state is 2 if the index is below windowCount and 4
        // if not. With one window and startIndex 0, 0 < 1 gives 2.
        int startIndex = timeline.a(false);
        v05 info = player.r1(player.r0, timeline, player.s1(timeline, startIndex, -9223372036854775807L));
        int playbackState = info.e;
        if (playbackState == 1) {
            playbackState = 1;
        } else if (!timeline.p()) {
            if (startIndex != -1) {
                if (startIndex < windowCount) {
                    playbackState = 2;
                } else {
                    playbackState = 4;
                }
            }
        } else {
            playbackState = 4;
        }
        v05 maskedInfo = iz1.q1(info, playbackState);
        long startPosition = ak7.G(-9223372036854775807L);
        zc6 currentShuffleOrder = player.Z;
        rz1 internalPlayer = player.z;
        // The holders, shuffle order and start index go to the internal player as one message. The
        // masked info is then applied right away, so the state seen from this thread changes
        // before that message is handled.
        internalPlayer.v.b(17, new nz1(holderList, currentShuffleOrder, startIndex, startPosition)).b();
        player.A1(maskedInfo, 0, !player.r0.b.a.equals(maskedInfo.b.a) && !player.r0.a.p(), 4,
                player.i1(maskedInfo), -1);
        player.C1();
        v05 current = player.r0;
        // If the state is still 1 after the sources are set, a second message and masked update
        // follow. The state becomes 4 if the timeline is empty and 2 otherwise.
        if (current.e == 1) {
            v05 clearedInfo = current.f(null);
            v05 preparingInfo = iz1.q1(clearedInfo, clearedInfo.a.p() ? 4 : 2);
            player.U++;
            internalPlayer.v.a(29).b();
            player.A1(preparingInfo, 1, false, 5, -9223372036854775807L, -1);
        }
        player.C1();
        // This is the same call start() makes with true, so playback is requested as soon as the
        // source is set.
        player.z1(1, true);
        // The field is assigned last, so if any step above throws, exoPlayer stays null and
        // surfaceCreated's catch handles the failure.
        this.exoPlayer = player;
    }

    /**
     * Every control capability is reported as available, so the MediaController shows its pause
     * and both seek buttons.
     */
    @Override
    public final boolean canPause() {
        return true;
    }

    @Override
    public final boolean canSeekBackward() {
        return true;
    }

    @Override
    public final boolean canSeekForward() {
        return true;
    }

    /**
     * Only the MediaPlayer path has a session id; for HLS or before opening, 0 is returned.
     */
    @Override
    public final int getAudioSessionId() {
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            return mediaPlayer2.getAudioSessionId();
        }
        return 0;
    }

    @Override
    public final int getBufferPercentage() {
        // Reports the whole stream as buffered at all times, so the controller's seek bar shows no
        // buffering gap.
        return 100;
    }

    @Override
    public final int getCurrentPosition() {
        // exoPlayer is checked before mediaPlayer. The long position is clamped to fit an int; for
        // example, 3,000,000,000 ms becomes 2147483647.
        if (prepared) {
            iz1 player = this.exoPlayer;
            if (player != null) {
                long position = player.h1();
                return (int) (position > 2147483647L ? 2147483647L : position);
            }
            MediaPlayer mediaPlayer2 = this.mediaPlayer;
            if (mediaPlayer2 != null) {
                return mediaPlayer2.getCurrentPosition();
            }
        }
        return 0;
    }

    @Override
    public final int getDuration() {
        if (prepared) {
            iz1 player = this.exoPlayer;
            if (player != null) {
                // A negative duration becomes 0 before clamping, so the controller never gets a
                // negative length; for example, -5 gives 0.
                long duration = player.l1();
                if (duration < 0L) {
                    duration = 0L;
                }
                return (int) (duration > 2147483647L ? 2147483647L : duration);
            }
            MediaPlayer mediaPlayer2 = this.mediaPlayer;
            if (mediaPlayer2 != null) {
                return mediaPlayer2.getDuration();
            }
        }
        return 0;
    }

    @Override
    public final boolean isPlaying() {
        // Returns true only when prepared and the active player reports playing. With neither
        // player set, it returns false.
        if (prepared) {
            v1 player = this.exoPlayer;
            boolean playing;
            if (player != null) {
                playing = player.V0();
            } else {
                MediaPlayer mediaPlayer2 = this.mediaPlayer;
                playing = mediaPlayer2 != null && mediaPlayer2.isPlaying();
            }
            if (playing) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = getWindow();
        // FLAG_SECURE keeps the window out of screenshots, screen recording and non-secure
        // displays, and FLAG_KEEP_SCREEN_ON stops the display from sleeping while the activity is
        // shown.
        w.addFlags(
                WindowManager.LayoutParams.FLAG_SECURE |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        container = new FrameLayout(this);
        container.setBackgroundColor(Color.BLACK);
        surface = new SurfaceView(this);
        // Marks the surface itself secure as well, so its content is also kept out of captures.
        surface.setSecure(true);
        surface.getHolder().addCallback(this);
        container.addView(surface, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        ));
        // Added after the surface, so the watermark is drawn on top of the video and fills the
        // same area.
        watermark = new WatermarkView(this);
        container.addView(watermark, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        ));
        container.addOnLayoutChangeListener(new LayoutListener(this));
        controls = new MediaController(this);
        // The controller anchors to the container and calls back into this activity for every
        // action.
        controls.setAnchorView(container);
        controls.setMediaPlayer(this);
        // Touches on the video surface go to a ControlsToggle bound to this activity.
        surface.setOnTouchListener(new ControlsToggle(this));
        // The label is Persian for "Back". The button is added last, so it sits above the surface
        // and the watermark at the top-right corner.
        Button close = Views.button(this, "بازگشت", new CloseAction(this));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT
        );
        // These margins are raw pixels, not dp, so the gap looks smaller on dense screens.
        lp.topMargin = 16;
        lp.rightMargin = 16;
        container.addView(close, lp);
        setContentView(container);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so the listener is never registered twice across
        // start and stop cycles.
        DownloadStore.listeners.add(stateListener);
    }

    @Override
    public final void onStop() {
        DownloadStore.listeners.remove(stateListener);
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // Cleared first, so any controller callback during teardown gets 0 or false instead of
        // touching a player being released.
        prepared = false;
        controls.hide();
        iz1 player = exoPlayer;
        if (player != null) {
            // Release of the HLS player, written out inline.
            StringBuilder builder = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(player))).append(" [AndroidXMedia3/1.10.1] [")
                    .append(ak7.a).append("] [");
            String modules;
            synchronized (u34.class) {
                modules = u34.b;
            }
            // Logs the release under the "ExoPlayerImpl" tag with the player's identity hash.
            Log.i("ExoPlayerImpl", builder.append(modules).append("]").toString());
            player.C1();
            player.L.t();
            player.M.f(false);
            player.N.e(false);
            v21 deviceIdListener = player.R;
            // unregisterDeviceIdChangeListener exists only from API 34. The context is held weakly
            // and may already be gone, in which case nothing is unregistered.
            if (deviceIdListener != null && Build.VERSION.SDK_INT >= 34) {
                Context context = (Context) ((WeakReference) deviceIdListener.o).get();
                if (context != null) {
                    context.unregisterDeviceIdChangeListener((hz1) deviceIdListener.p);
                }
            }
            q9 registration = player.Q;
            ((pu6) registration.u).a.removeCallbacksAndMessages(null);
            iz1 owner = (iz1) registration.p;
            tp6 registeredListener = (tp6) registration.q;
            owner.C1();
            du3 listenerSet = owner.A;
            registeredListener.getClass();
            if (listenerSet.i) {
                eu4.r(Thread.currentThread() == listenerSet.a);
            }
            CopyOnWriteArraySet listeners = listenerSet.d;
            // Removing while iterating is allowed because a CopyOnWriteArraySet iterator walks a
            // snapshot. Each matching entry is flagged, gets one last flags event if it has
            // pending flags, and is then removed.
            for (cu3 entry : (CopyOnWriteArraySet<cu3>) listeners) {
                if (entry.a.equals(registeredListener)) {
                    bu3 flagsEvent = listenerSet.c;
                    entry.d = true;
                    if (flagsEvent != null && entry.c) {
                        entry.c = false;
                        flagsEvent.d(entry.a, entry.b.e());
                    }
                    listeners.remove(entry);
                }
            }
            rz1 internalPlayer = player.z;
            boolean released;
            // The X flag is set before the release message is posted, so a later pass takes the
            // else branch. A dead internal thread is also treated as already released.
            if (!internalPlayer.X && internalPlayer.x.getThread().isAlive()) {
                internalPlayer.X = true;
                bv0 condition = new bv0(internalPlayer.D);
                internalPlayer.v.b(7, condition).b();
                released = condition.b(internalPlayer.I);
            } else {
                released = true;
            }
            if (!released) {
                player.A.e(10, new t81(20));
            }
            player.A.d();
            player.x.a.removeCallbacksAndMessages(null);
            kz bandwidthMeter = player.H;
            u81 analytics = player.F;
            CopyOnWriteArrayList eventListeners = (CopyOnWriteArrayList) ((e91) bandwidthMeter).c.p;
            // The same snapshot iteration rule applies to this CopyOnWriteArrayList. Only
            // listeners whose b is this player's F are marked and removed.
            for (jz eventListener : (CopyOnWriteArrayList<jz>) eventListeners) {
                if (eventListener.b == analytics) {
                    eventListener.c = true;
                    eventListeners.remove(eventListener);
                }
            }
            v05 info = player.r0;
            if (info.p) {
                player.r0 = info.a();
            }
            // The stored info is moved to state 1 and then reset, with q copied from s and r set
            // to 0.
            v05 idleInfo = iz1.q1(player.r0, 1);
            player.r0 = idleInfo;
            v05 resetInfo = idleInfo.c(idleInfo.b);
            player.r0 = resetInfo;
            resetInfo.q = resetInfo.s;
            player.r0.r = 0L;
            u81 collector = player.F;
            pu6 handler = collector.h;
            handler.getClass();
            handler.d(new b0(14, collector));
            player.u1();
            // A Surface the player owns is released and its field is cleared, so it cannot be
            // released twice.
            Surface ownedSurface = player.e0;
            if (ownedSurface != null) {
                ownedSurface.release();
                player.e0 = null;
            }
            player.o0 = true;
        }
        // Both player fields are nulled after release, so later surface callbacks find no player.
        exoPlayer = null;
        MediaPlayer mediaPlayer2 = mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
        }
        mediaPlayer = null;
        // A failure while closing the reader is wrapped and discarded, so super.onDestroy() always
        // runs.
        try {
            FwvReader source = decryptedSource;
            if (source != null) {
                source.close();
            }
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        decryptedSource = null;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The watermark is switched on before the entry check, so it is active even if finish()
        // follows.
        WatermarkView watermark2 = watermark;
        if (watermark2 != null) {
            watermark2.setActive(true);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("watermark");
            throw null;
        }
        // Once an entry has been opened, the activity finishes on resume if DownloadStore.userId no longer names
        // that entry. Before any entry is opened, currentVideoId is "".
        if (!StringsKt.isBlank(currentVideoId)) {
            // For example, currentVideoId "A" with DownloadStore.userId "B" finishes the activity,
            // while a blank currentVideoId skips the check.
            if (!Intrinsics.areEqual(currentVideoId, DownloadStore.userId)) {
                finish();
            }
        }
    }

    @Override
    public final void onPause() {
        WatermarkView watermark2 = watermark;
        if (watermark2 != null) {
            // The watermark is switched off first. Pausing errors are swallowed, so
            // super.onPause() is always reached once watermark exists.
            watermark2.setActive(false);
            try {
                iz1 player = exoPlayer;
                if (player != null) {
                    player.C1();
                    player.z1(1, false);
                }
                MediaPlayer mediaPlayer2 = mediaPlayer;
                if (prepared && mediaPlayer2 != null) {
                    mediaPlayer2.pause();
                }
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
            super.onPause();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("watermark");
        throw null;
    }

    @Override
    public final void pause() {
        // Both players are paused when they are set, though only one is created per entry. Before
        // prepared is set, the call is ignored.
        if (prepared) {
            MediaPlayer mediaPlayer2 = this.mediaPlayer;
            if (mediaPlayer2 != null) {
                mediaPlayer2.pause();
            }
            iz1 player = this.exoPlayer;
            if (player != null) {
                player.C1();
                player.z1(1, false);
            }
        }
    }

    @Override
    public final void seekTo(int position) {
        if (prepared) {
            MediaPlayer mediaPlayer2 = this.mediaPlayer;
            if (mediaPlayer2 != null) {
                mediaPlayer2.seekTo(position);
            }
            iz1 player = this.exoPlayer;
            if (player != null) {
                long positionMs = position;
                int windowIndex = player.f1();
                player.C1();
                // A window index of -1 makes the HLS seek a no-op. An index past the end of a
                // non-empty timeline is also skipped.
                if (windowIndex != -1) {
                    eu4.h(windowIndex >= 0);
                    m77 timeline = player.r0.a;
                    if (timeline.p() || windowIndex < timeline.o()) {
                        u81 analytics = player.F;
                        if (!analytics.i) {
                            v8 eventTime = analytics.D();
                            analytics.i = true;
                            analytics.I(eventTime, -1, new p81(5));
                        }
                        player.U++;
                        // In that case the seek is dropped and only an update carrying 1 is posted
                        // to the player's handler.
                        if (player.p1()) {
                            Log.w("ExoPlayerImpl", "seekTo ignored because an ad is playing");
                            oz1 update = new oz1(player.r0);
                            update.c(1);
                            iz1 target = player.y.o;
                            target.x.d(new ob(target, 19, update));
                            return;
                        }
                        v05 info = player.r0;
                        int state = info.e;
                        // With operator precedence this reads state == 3 || (state == 4 &&
                        // !timeline.p()). For example, state 4 on a non-empty timeline is masked
                        // to 2 before the seek is applied.
                        v05 maskedInfo = state == 3 || state == 4 && !timeline.p() ? player.r0.g(2) : info;
                        int previousIndex = player.f1();
                        v05 seekInfo = player.r1(maskedInfo, timeline, player.s1(timeline, windowIndex, positionMs));
                        rz1 internalPlayer = player.z;
                        long seekPosition = ak7.G(positionMs);
                        // The seek goes to the internal player as a message, while the masked seek
                        // info is applied at once with the previous window index.
                        internalPlayer.v.b(3, new qz1(timeline, windowIndex, seekPosition)).b();
                        player.A1(seekInfo, 0, true, 1, player.i1(seekInfo), previousIndex);
                    }
                }
            }
        }
    }

    @Override
    public final void start() {
        if (prepared) {
            MediaPlayer mediaPlayer2 = this.mediaPlayer;
            if (mediaPlayer2 != null) {
                mediaPlayer2.start();
            }
            iz1 player = this.exoPlayer;
            if (player != null) {
                player.C1();
                player.z1(1, true);
            }
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        iz1 player = this.exoPlayer;
        if (player != null) {
            SurfaceView surfaceView = this.surface;
            if (surfaceView != null) {
                player.x1(surfaceView);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("surface");
                throw null;
            }
        }
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.setDisplay(holder);
            return;
        }
        try {
            DownloadStore store = DownloadStore.INSTANCE;
            store.load(this);
            // A missing extra becomes an empty string, so the lookup runs without a null id.
            String videoId = getIntent().getStringExtra("videoId");
            if (videoId == null) {
                videoId = "";
            }
            Download video;
            // The store's monitor is held for the whole scan, and the first entry whose videoId
            // equals the extra wins.
            synchronized (store) {
                Iterator it = store.downloads().iterator();
                Object found;
                while (true) {
                    if (it.hasNext()) {
                        Object element = it.next();
                        if (Intrinsics.areEqual(((Download) element).videoId, videoId)) {
                            found = element;
                            break;
                        }
                    } else {
                        found = null;
                        break;
                    }
                }
                video = (Download) found;
            }
            if (video == null) {
                // This is thrown inside the try, so a missing entry ends in the catch below with a
                // toast and finish().
                throw new IllegalStateException("UNAVAILABLE");
            }

            // The lookup matches the intent extra against videoId, but the id kept for the resume
            // check and the watermark comes from owner.
            String entryId = video.owner;
            this.currentVideoId = entryId;

            WatermarkView watermarkView = this.watermark;
            if (watermarkView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("watermark");
                throw null;
            }
            watermarkView.setText(DownloadStore.INSTANCE.watermark(entryId));

            // Only the type "hls" takes the HLS path; any other type is read as an encrypted local
            // file.
            if (Intrinsics.areEqual(video.type, "hls")) {
                prepareHlsPlayer(video);
                return;
            }
            // The key is stored as 64 hex characters.
            byte[] b = new byte[32];
            // Each pass parses two characters as one byte; for example, "a3" gives 163, stored as
            // -93. A shorter string throws StringIndexOutOfBoundsException and non-hex text throws
            // NumberFormatException, and the catch below handles both.
            int i = 0;
            do {
                String substring = video.key.substring(i * 2, (i * 2) + 2);
                b[i] = (byte) Integer.parseInt(substring, 16);
                i++;
            } while (i < 32);
            File file = DownloadStore.folder().file(video);
            SecretKey key = DeviceKey.get();
            // The reader combines the stored file, the device key, the entry's IV and size and the
            // 32 parsed bytes. It is stored at once so onDestroy can close it even if the player
            // setup fails later.
            FwvReader source = new FwvReader(file, key, video.ivBytes(), video.size, b);
            this.decryptedSource = source;
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(new FwvDataSource(source));
            mp.setDisplay(holder);
            mp.setOnPreparedListener(new PreparedListener(this, mp));
            mp.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            mp.setOnCompletionListener(new CompletionListener(this));
            mp.setOnErrorListener(new ErrorListener(this));
            // prepareAsync returns immediately. The PreparedListener gets mp and receives the
            // result, and the field is set only after the listeners are attached.
            mp.prepareAsync();
            this.mediaPlayer = mp;
        } catch (Exception error) {
            // Only exception class names are logged, never messages. The toast, in Persian, says
            // the file could not be played and should be downloaded again, and then the activity
            // closes.
            String openFailed = error.getClass().getSimpleName();
            Throwable cause = error.getCause();
            Log.e("SecureVideoPlayer", "open_failed=" + openFailed + " cause=" + (cause != null ? cause.getClass().getSimpleName() : null));
            this.prepared = false;
            Toast.makeText(this, "پخش این فایل ممکن نشد. فایل را دوباره دانلود کنید.", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // A change in surface size or format re-fits the video through the queued layout pass.
        updateLayout();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Detaching the display keeps the MediaPlayer and its position, so surfaceCreated can
        // attach the next holder.
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.setDisplay(null);
        }
        iz1 player = this.exoPlayer;
        if (player != null) {
            SurfaceView surfaceView = this.surface;
            if (surfaceView != null) {
                player.C1();
                SurfaceHolder h = surfaceView.getHolder();
                player.C1();
                // The HLS player's surface is cleared only when this view's holder is the one
                // stored in its f0 field. Otherwise the callback leaves the player untouched.
                if (h != null && h == player.f0) {
                    player.C1();
                    player.u1();
                    player.w1(null);
                    player.t1(0, 0);
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("surface");
            throw null;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        // Re-fits the surface for the new configuration through the same queued pass
        // surfaceChanged uses.
        super.onConfigurationChanged(newConfig);
        updateLayout();
    }
}
