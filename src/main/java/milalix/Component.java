package milalix;

/**
 * The life cycle of every part of the game: dawn once at the start, then morning, day and evening
 * on each frame, and dusk once at the end.
 */
public abstract class Component {

    public abstract void dawn();
    public abstract void morning();
    public abstract void day();
    public abstract void evening();
    public abstract void dusk();
}
