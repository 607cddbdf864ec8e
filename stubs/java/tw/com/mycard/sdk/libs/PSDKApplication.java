package tw.com.mycard.sdk.libs;

import android.app.Application;

/** Stand-in for MyCard's Application base class (billing SDK, not rebuilt). */
public class PSDKApplication extends Application {
}
