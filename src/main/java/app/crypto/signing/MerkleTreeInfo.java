/*
 * Exposes a tree digest String and an int height to callers.
 */
package app.crypto.signing;

public interface MerkleTreeInfo {
	String getTreeDigest();
	int getHeight();
}
