// Stands in for skin-support's SkinMaterialViewInflater (skinnable material widgets); no skins are loaded here.
package skin.support.design.app;

import skin.support.app.SkinLayoutInflater;

public class SkinMaterialViewInflater implements SkinLayoutInflater {
}
