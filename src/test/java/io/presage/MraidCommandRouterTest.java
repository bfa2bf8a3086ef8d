/*
 * Checks which mraid scripts each MraidCommandRouter dispatch sends to an AdView, on a 320 x 480
 * dp xhdpi screen. The view's evaluateJavascript only records the scripts. The view is laid out at
 * a known place inside a FrameLayout, so sizes and positions converted from px to dp at density 2
 * can be checked exactly. One test leaves the view without a parent to check that dispatching
 * waits for layout.
 */
package io.presage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-xhdpi")
public class MraidCommandRouterTest {

    /**
     * The app id as it appears quoted in the scripts: the package name of the app under test.
     */
    private static final String APP = "\"com.drgames.terminator.defense\"";
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * The scripts recorded by the overridden evaluateJavascript, in the order they were sent.
     */
    private final List<String> sent = new ArrayList<>();
    /** 200 x 100 px at (10, 20) in a layout at (40, 60): 100 x 50 dp at (5, 10), on screen at (25, 40). */
    private final AdView adView = new AdView(activity) {
        @Override
        public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
            sent.add(script);
        }

        /** Sets the frame as the web engine does, which Robolectric's WebView lacks. */
        @Override
        protected boolean setFrame(int left, int top, int right, int bottom) {
            return new PrivateAccess().super_setFrame(left, top, right, bottom);
        }
    };

    private AdView inLayout() {
        FrameLayout layout = new FrameLayout(activity);
        layout.addView(adView);
        layout.layout(40, 60, 440, 360);
        adView.layout(10, 20, 210, 120);
        return adView;
    }

    /**
     * Clears the record so only this dispatch's scripts are returned. The live list itself is
     * returned, so scripts sent later still show up in it.
     */
    private List<String> dispatched(Runnable dispatch) {
        sent.clear();
        dispatch.run();
        return sent;
    }

    @Test
    public void eachDispatchSendsItsMraidCommandsToTheWebView() {
        MraidCommandRouter router = MraidCommandRouter.Factory.create(activity, new AdOptions("interstitial", false));
        inLayout();
        // setMaxSize uses the screen in dp, 320 x 480. setCurrentSize uses the view's 200 x 100 px
        // halved to 100 x 50 dp.
        List<String> size = List.of("mraid.setMaxSize(320,480)", "mraid.setCurrentSize(100,50)",
                "mraid.setSupportedFeature(" + APP + ",false)", "mraid.setExpanded(true,\"none\")");
        assertEquals(size, dispatched(() -> router.dispatchToSize(adView)));

        // dispatchToPlacement sends the size commands first and the placement set-up after them.
        List<String> placement = new ArrayList<>(size);
        placement.addAll(List.of("mraid.setPlacementType(\"interstitial\")", "mraid.setPreloaded(false)",
                "mraid.setEnvironment({\"version\":\"3.0\",\"appId\":" + APP + "})", "mraid.notifyReady()",
                "mraid.setDefaultPosition(100,50,5,10)", "mraid.setCurrentPosition(100,50,5,10)",
                "mraid.setViewPosition(100,50,5,10)", "mraid.setViewSize(100,50)", "mraid.setState(\"default\")"));
        assertEquals(placement, dispatched(() -> router.dispatchToPlacement(adView)));

        // (20, 30) dp is the parent layout's (40, 60) px halved. It is not the view's own offset,
        // which dispatchToPlacement reports as (5, 10).
        assertEquals(List.of("mraid.setCurrentSize(100,50)", "mraid.setDefaultPosition(100,50,20,30)"),
                dispatched(() -> router.dispatchToWebView(adView)));
        // dispatchToMraid sends only the view position and size: the view's (10, 20) px offset
        // within its parent, which is (5, 10) dp.
        assertEquals(List.of("mraid.setViewPosition(100,50,5,10)", "mraid.setViewSize(100,50)"),
                dispatched(() -> router.dispatchToMraid(adView)));
    }

    @Test
    public void inlineExpandedOptionsChangeThePlacementAndTheExpandedState() {
        MraidCommandRouter router = MraidCommandRouter.Factory.create(activity, new AdOptions("inline", true));
        List<String> placement = dispatched(() -> router.dispatchToPlacement(inLayout()));
        // With inline and fullscreen options, setSupportedFeature turns true, and setExpanded
        // sends false with the app id as its second argument. The interstitial options sent true
        // and "none" instead.
        assertEquals(List.of("mraid.setSupportedFeature(" + APP + ",true)", "mraid.setExpanded(false," + APP + ")",
                "mraid.setPlacementType(\"inline\")"), placement.subList(2, 5));
    }

    @Test
    public void withoutAParentGroupTheWebViewWaitsForLayoutAndUsesItsOwnPosition() {
        MraidCommandRouter router = MraidCommandRouter.Factory.create(activity, new AdOptions("inline", false));
        // Without layout or a parent the view sends nothing yet; its scripts arrive once layout
        // runs.
        assertEquals(List.of(), dispatched(() -> router.dispatchToWebView(adView)));
        adView.layout(10, 20, 210, 120);
        // With no parent, the default position is the view's own (10, 20) px, which is (5, 10) dp.
        assertEquals(List.of("mraid.setCurrentSize(100,50)", "mraid.setDefaultPosition(100,50,5,10)"), sent);
    }
}
