package i;

/**
 * Stand-in for an obfuscated library class with no served artifact. It is only the type of the
 * unused field GameState.listener; no caller uses a member of it.
 */
public class a {
}
