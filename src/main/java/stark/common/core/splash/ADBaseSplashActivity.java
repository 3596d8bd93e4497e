package stark.common.core.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ad.bridge.AdBridgeListener;
import app.events.EventDispatcher;
import flc.ast.HomeActivity;
import home.ClickDispatcher;

/**
 * The app's launcher splash: the splash gate shows an ad in the container when ads are on;
 * otherwise it goes straight on to the main screen through AdBridgeListener.
 */
public class ADBaseSplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setOnClickListener(new ClickDispatcher(1));
        setContentView(container);
        // No ad provider is present, so the gate's target stays null.
        new EventDispatcher(null, 1).showSplash(this, container, null, new AdBridgeListener(this, 1));
    }

    /**
     * Opens the main screen and closes the splash.
     */
    public void goToMainActivity() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * Clicks on the splash container are consumed here so they do not reach the ad views below.
     */
    public static void onSplashClick(View view) {
    }
}
