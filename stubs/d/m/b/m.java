package d.m.b;

/**
 * Stand-in for an obfuscated library class with no served artifact. Its only caller,
 * ParcelMath.concatWithObject, joins a value of this type into a string through its toString().
 */
public class m {
}
