/*
 * Has MerkleTreeInfo's digest and height accessors, plus a layer count.
 */
package app.crypto.signing;

public interface MerkleTreeLayout {
	String getTreeDigest();
	int getHeight();
	int getLayers();
}
