package resources;

/**
 * Resource ids of the AnimIds table, from the app's R class.
 */
public abstract class AnimIds {
    public static final int searchAnimation = R.anim.search_animation;
}
