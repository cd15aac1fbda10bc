// Stands in for skin-support's SkinCompatManager (a skin engine): no skin package exists, so the default look stays.
package skin.support;

import android.app.Application;

import skin.support.app.SkinLayoutInflater;

public class SkinCompatManager {

    public static SkinCompatManager withoutActivity(Application application) {
        return new SkinCompatManager();
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        return this;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        return this;
    }

    public void loadSkin() {
    }
}
