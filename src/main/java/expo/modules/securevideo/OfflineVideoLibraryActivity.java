/*
 * Builds a right-to-left screen from plain views that lists the entries kept by DownloadStore,
 * with a back button, a resume button and a status line. onCreate first loads DownloadStore and,
 * if that throws, shows only an error text and stops. Otherwise it makes the window draw edge to
 * edge and assembles the layout around a DownloadsAdapter. It may add a hint when a stored .fwv
 * file fails DownloadFolder.isCurrent. It may also queue one ResumeTask for this user's unfinished
 * downloads. Between onStart and onStop the shared listener is registered in
 * DownloadStore.listeners so store changes reach the screen.
 */
package expo.modules.securevideo;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.najva.sdk.ClickAction;
import com.najva.sdk.Download;
import com.najva.sdk.DownloadFolder;
import com.najva.sdk.DownloadStore;
import com.najva.sdk.DownloadsAdapter;
import com.najva.sdk.InsetsPadding;
import com.najva.sdk.LibraryAction;
import com.najva.sdk.LibraryRefresh;
import com.najva.sdk.ResumeTask;
import com.najva.sdk.StoreListener;
import com.najva.sdk.Views;
import com.najva.sdk.bm3;
import com.najva.sdk.bw7;
import com.najva.sdk.cw7;
import com.najva.sdk.dw7;
import com.najva.sdk.ew7;
import com.najva.sdk.io7;
import com.najva.sdk.pq4;
import com.najva.sdk.wq4;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class OfflineVideoLibraryActivity extends Activity {
   public static final int NONE = 0;
   /**
    * Stays null when DownloadStore.load throws in onCreate, and onStart uses that to skip listener
    * registration.
    */
   public DownloadsAdapter adapter;
   public TextView statusView;
   public Button resumeButton;
   /**
    * Starts as Kotlin's UNINITIALIZED_VALUE sentinel, set in the constructor.
    */
   public Object pendingValue;
   /**
    * Created once per activity so onStart and onStop add and remove the same instance.
    */
   public final StoreListener listener;

   public OfflineVideoLibraryActivity() {
      this.pendingValue = UNINITIALIZED_VALUE.INSTANCE;
      this.listener = new StoreListener(6, this);
   }

   public static String formatPersianNumber(long value) {
      // Builds a new integer formatter on each call, so digits and grouping follow the Persian
      // locale rather than the device locale.
      NumberFormat format = NumberFormat.getIntegerInstance(new Locale("fa"));
      return format.format(value);
   }

   public final Button createButton(String text, boolean primary, ClickAction onClick) {
      Button button = Views.button(this, text, onClick);
      // The two styles share one colour: a primary button's text uses the secondary fill, and a
      // secondary button's text uses the primary fill.
      button.setTextColor(primary ? -14475237 : -12470);
      int fillColor;
      if (primary) {
         fillColor = -12470;
      } else {
         fillColor = -14014945;
      }

      int strokeColor;
      if (primary) {
         strokeColor = -12470;
      } else {
         strokeColor = -12567758;
      }

      GradientDrawable background = new GradientDrawable();
      background.setColor(fillColor);
      background.setCornerRadius(this.dpToPx(12));
      background.setStroke(this.dpToPx(1), strokeColor);
      button.setBackground(background);
      // Clearing the tint keeps the theme from recolouring the GradientDrawable set just above.
      button.setBackgroundTintList(null);
      button.setPadding(
         this.dpToPx(16), this.dpToPx(8), this.dpToPx(16), this.dpToPx(8));
      // Full width, wrapped height; callers such as the header's back button replace these params
      // after creation.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
      params.topMargin = this.dpToPx(8);
      button.setLayoutParams(params);
      return button;
   }

   @Override
   public final void attachBaseContext(Context newBase) {
      Intrinsics.checkNotNullParameter(newBase, "newBase");
      // Force the Persian locale and its right-to-left layout direction
      Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
      configuration.setLocale(new Locale("fa"));
      configuration.setLayoutDirection(new Locale("fa"));
      Context localizedContext = newBase.createConfigurationContext(configuration);
      Intrinsics.checkNotNullExpressionValue(localizedContext, "createConfigurationContext(...)");
      super.attachBaseContext(localizedContext);
   }

   public final int dpToPx(int dp) {
      // Truncates rather than rounds: at density 2.75, 12 dp gives 33 px but 1 dp gives 2 px.
      return (int)(dp * this.getResources().getDisplayMetrics().density);
   }

   public final TextView createTextView(String text, float textSize, int color, boolean bold) {
      TextView view = Views.text(this, text, textSize);
      view.setTextColor(color);
      view.setPadding(0, this.dpToPx(4), 0, this.dpToPx(4));
      if (bold) {
         // The font asset is read again on each bold call; nothing is cached.
         view.setTypeface(Typeface.createFromAsset(this.getAssets(), "YekanBakh-Bold.ttf"));
      }

      return view;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      try {
         DownloadStore.INSTANCE.load(this);
      } catch (Exception e) {
         // Returning here leaves adapter, statusView and resumeButton null, so every later step of
         // setup is skipped for this instance.
         TextView errorView = Views.text(this, "\u062e\u0648\u0627\u0646\u062f\u0646 \u0641\u0627\u06cc\u0644\u200c\u0647\u0627\u06cc \u062f\u0627\u0646\u0644\u0648\u062f\u0634\u062f\u0647 \u0645\u0645\u06a9\u0646 \u0646\u0634\u062f.", 16.0F);
         errorView.setBackgroundColor(-14475237);
         this.setContentView(errorView);
         return;
      }

      // Draw edge to edge with transparent system bars
      Window window = this.getWindow();
      Objects.requireNonNull(window);
      window.getDecorView();
      pq4.t(window, false);
      window.setStatusBarColor(0);
      window.setNavigationBarColor(0);
      int sdkInt = Build.VERSION.SDK_INT;
      // Cutout mode 1 (short edges) applies on API 28 and 29, and mode 3 (always) from API 30. The
      // attributes are written back only when the mode differs, which avoids a needless window
      // update.
      if (sdkInt >= 28) {
         byte cutoutMode = 1;
         if (sdkInt >= 30) {
            cutoutMode = 3;
         }

         WindowManager.LayoutParams attributes = window.getAttributes();
         if (attributes.layoutInDisplayCutoutMode != cutoutMode) {
            attributes.layoutInDisplayCutoutMode = cutoutMode;
            window.setAttributes(attributes);
         }
      }

      if (sdkInt >= 29) {
         // These setters exist only from API 29. Turning enforcement off stops the system from
         // adding a scrim over the transparent bars.
         window.setStatusBarContrastEnforced(false);
         window.setNavigationBarContrastEnforced(false);
      }

      Window controllerWindow = this.getWindow();
      View decorView = this.getWindow().getDecorView();
      bm3 decorHolder = new bm3(decorView);
      int controllerSdkInt = Build.VERSION.SDK_INT;
      wq4 insetsController;
      // Picks one wq4 implementation by SDK level: 35 and up, 30 to 34, 26 to 29, or below 26. All
      // of them get the same window and decor holder.
      if (controllerSdkInt >= 35) {
         insetsController = new ew7(controllerWindow, decorHolder);
      } else if (controllerSdkInt >= 30) {
         insetsController = new dw7(controllerWindow, decorHolder);
      } else if (controllerSdkInt >= 26) {
         insetsController = new cw7(controllerWindow, decorHolder);
      } else {
         insetsController = new bw7(controllerWindow, decorHolder);
      }

      insetsController.L(false);
      insetsController.K(false);
      LinearLayout root = new LinearLayout(this);
      root.setOrientation(LinearLayout.VERTICAL);
      // Set explicitly on the root as well as through the locale in attachBaseContext.
      root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
      root.setBackgroundColor(-14475237);
      root.setPadding(
         this.dpToPx(20), this.dpToPx(12), this.dpToPx(20), this.dpToPx(12));
      InsetsPadding insetsListener = new InsetsPadding(this);
      // The InsetsPadding listener is attached before the content is set, and
      // root.requestApplyInsets near the end asks for a pass once the view is in place.
      io7.c(root, insetsListener);
      LinearLayout header = new LinearLayout(this);
      header.setGravity(Gravity.CENTER_VERTICAL);
      header.addView(
         this.createTextView("\u062f\u0627\u0646\u0644\u0648\u062f\u0647\u0627\u06cc \u0645\u0646", 24.0F, -1296, true),
         new LinearLayout.LayoutParams(0, -2, 1.0F)
      );
      // LibraryAction is built with 0 here and 1 for the resume button; that number picks the
      // action per button.
      Button backButton = this.createButton("\u0628\u0627\u0632\u06af\u0634\u062a", false, new LibraryAction(this, 0));
      backButton.setLayoutParams(
         new LinearLayout.LayoutParams(-2, -2)
      );
      header.addView(backButton);
      root.addView(header);
      root.addView(
         this.createTextView(
            "\u0622\u0645\u0648\u0632\u0634\u200c\u0647\u0627\u06cc \u0634\u0645\u0627\u060c \u0647\u0645\u06cc\u0634\u0647 \u0647\u0645\u0631\u0627\u0647\u062a\u0627\u0646", 13.0F, -4870237, false
         )
      );
      // Starts empty and is kept in a field so it can be updated after setup.
      this.statusView = this.createTextView("", 13.0F, -12470, false);
      root.addView(this.statusView);
      Button resume = this.createButton("\u0627\u062f\u0627\u0645\u0647\u0654 \u062f\u0627\u0646\u0644\u0648\u062f\u0647\u0627\u06cc \u0646\u0627\u062a\u0645\u0627\u0645", false, new LibraryAction(this, 1));
      this.resumeButton = resume;
      root.addView(resume);
      // Show a hint once if any downloaded .fwv file fails the check
      File[] files = DownloadStore.folder().dir.listFiles();
      // listFiles returns null when the folder is missing or unreadable, and then no hint is
      // shown.
      if (files != null) {
         int count = files.length;

         for (int index = 0; index < count; index++) {
            File file = files[index];
            String name = file.getName();
            // The default of "" means a name without a dot never matches. The test is
            // case-sensitive: "a.b.fwv" matches, "a.FWV" does not.
            if (Intrinsics.areEqual(StringsKt.substringAfterLast(name, '.', ""), "fwv")) {
               Object result;
               try {
                  result = DownloadFolder.isCurrent(file);
               } catch (Throwable t) {
                  result = ResultKt.createFailure(t);
               }

               // A result of type Result.Failure, including whatever the catch block produces, counts as a
               // failed check and shows the hint.
               Boolean fallback = false;
               if (result instanceof Result.Failure) {
                  result = fallback;
               }

               if (!(Boolean)result) {
                  root.addView(
                     this.createTextView(
                        "\u0628\u0631\u0627\u06cc \u067e\u062e\u0634 \u0622\u0641\u0644\u0627\u06cc\u0646 \u0641\u0627\u06cc\u0644\u200c\u0647\u0627\u06cc \u0646\u0633\u062e\u0647\u0654 \u0642\u0628\u0644\u06cc\u060c \u0622\u0646 \u062f\u0631\u0633 \u0631\u0627 \u06cc\u06a9 \u0628\u0627\u0631 \u062f\u0631 \u0646\u0633\u062e\u0647\u0654 \u062c\u062f\u06cc\u062f \u062f\u0627\u0646\u0644\u0648\u062f \u06a9\u0646\u06cc\u062f. \u0641\u0627\u06cc\u0644 \u0642\u0628\u0644\u06cc \u062d\u0630\u0641 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a.",
                        13.0F,
                        -4870237,
                        false
                     )
                  );
                  // Stops at the first failing file, so the hint appears at most once.
                  break;
               }
            }
         }
      }

      ListView listView = new ListView(this);
      listView.setDivider(null);
      listView.setBackgroundColor(-14475237);
      // With clipping off, rows scroll through the top and bottom padding instead of being cut at
      // it.
      listView.setClipToPadding(false);
      listView.setPadding(0, this.dpToPx(12), 0, this.dpToPx(20));
      listView.setVerticalScrollBarEnabled(false);
      DownloadsAdapter listAdapter = new DownloadsAdapter(this);
      this.adapter = listAdapter;
      listView.setAdapter(listAdapter);
      // Zero height with weight 1 gives the list whatever height the rows above leave.
      root.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1.0F));
      this.setContentView(root);
      root.requestApplyInsets();
      // Resume unfinished downloads when a validated network is available
      synchronized (DownloadStore.INSTANCE) {
         // The flag, pause state and credentials are read and written under the DownloadStore
         // lock. A queued resume is not repeated, and with no user or token nothing is resumed.
         if (!DownloadStore.resumeQueued && !DownloadStore.paused && !StringsKt.isBlank(DownloadStore.userId) && !StringsKt.isBlank(DownloadStore.token)) {
            Context context = DownloadStore.context;
            // If DownloadStore.context was never set, this path throws instead of skipping the resume.
            if (context == null) {
               Intrinsics.throwUninitializedPropertyAccessException("context");
               throw null;
            }

            ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            // No active network gives null capabilities, so the resume is skipped rather than
            // tried offline.
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
               ArrayList downloads = DownloadStore.all;
               ArrayList pending = new ArrayList();

               for (Object item : downloads) {
                  Download download = (Download)item;
                  // Only entries whose owner equals DownloadStore.userId and whose file or finishedAt is blank
                  // are queued.
                  if (Intrinsics.areEqual(download.owner, DownloadStore.userId) && (StringsKt.isBlank(download.file) || StringsKt.isBlank(download.finishedAt))) {
                     pending.add(item);
                  }
               }

               // Hands ResumeTask a separate list, so later changes to DownloadStore.all do not
               // alter what it was given.
               List pendingList = CollectionsKt.toList(pending);
               // With nothing pending the flag stays false, so a later onCreate can check again.
               if (!pendingList.isEmpty()) {
                  // The generation read under the lock goes to the task together with the list.
                  long generation = DownloadStore.generation;
                  DownloadStore.resumeQueued = true;
                  DownloadStore.worker.execute(new ResumeTask(generation, pendingList));
               }
            }
         }
      }
   }

   @Override
   public final void onStart() {
      super.onStart();
      // After a failed load the adapter is null, so no listener is added and no refresh runs.
      if (this.adapter != null) {
         DownloadStore.listeners.add(this.listener);
         if (this.adapter != null) {
            // onStart runs on the UI thread, so runOnUiThread runs the refresh at once. This picks
            // up store changes made while the listener was removed.
            this.runOnUiThread(new LibraryRefresh(this));
         }
      }
   }

   @Override
   public final void onStop() {
      // Removing it before super.onStop ensures store changes no longer reach this screen once it
      // is stopped.
      DownloadStore.listeners.remove(this.listener);
      super.onStop();
   }
}
