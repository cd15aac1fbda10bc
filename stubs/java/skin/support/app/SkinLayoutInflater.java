// Stands in for skin-support's SkinLayoutInflater: a source of skinnable widgets.
package skin.support.app;

public interface SkinLayoutInflater {
}
