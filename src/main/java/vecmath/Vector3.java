/*
 * Mutable single-precision 3D vector whose public components are changed in place by most
 * operations. cross and the constructors are the only ways shown to get a new instance, while
 * length, dot and the distance checks read the vector without changing it.
 */
package vecmath;

public final class Vector3
{
    public static final Vector3 ZERO = new Vector3(0.0F, 0.0F, 0.0F);
    public static final Vector3 UNIT_X = new Vector3(1.0F, 0.0F, 0.0F);
    public static final Vector3 UNIT_Y = new Vector3(0.0F, 1.0F, 0.0F);
    public static final Vector3 UNIT_Z = new Vector3(0.0F, 0.0F, 1.0F);
    public float x;
    public float y;
    public float z;

    /**
     * Components start at 0 through Java's field defaults.
     */
    public Vector3()
    {
    }

    public final void add(float x, float y, float z)
    {
        this.x += x;
        this.y += y;
        this.z += z;
    }

    public final void add(Vector3 v)
    {
        x += v.x;
        y += v.y;
        z += v.z;
    }

    /**
     * Leaves both operands unchanged. For example, UNIT_X cross UNIT_Y gives (0, 0, 1).
     */
    public final Vector3 cross(Vector3 v)
    {
        return new Vector3(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
    }

    /**
     * Skips the square root. For example, (1, 2, 2) against ZERO gives 9.
     */
    public final float distanceSquared(Vector3 v)
    {
        float dx = x - v.x;
        float dy = y - v.y;
        float dz = z - v.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Division by zero is skipped, which leaves the vector as it was instead of filling it with
     * infinities or NaN.
     */
    public final void divide(float f)
    {
        if(f != 0.0F)
        {
            x /= f;
            y /= f;
            z /= f;
        }
    }

    public final void scale(float f)
    {
        x *= f;
        y *= f;
        z *= f;
    }

    public final void multiplyBy(Vector3 v)
    {
        x *= v.x;
        y *= v.y;
        z *= v.z;
    }

    /**
     * Returns the length from before scaling: (3, 0, 4) returns 5 and becomes (0.6, 0, 0.8). A
     * zero vector stays zero and returns 0.
     */
    public final float normalize()
    {
        float f = length();
        if(f != 0.0F)
        {
            x /= f;
            y /= f;
            z /= f;
        }
        return f;
    }

    public final void set(float x, float y, float z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public final void copyFrom(Vector3 v)
    {
        x = v.x;
        y = v.y;
        z = v.z;
    }

    public final void subtract(Vector3 v)
    {
        x -= v.x;
        y -= v.y;
        z -= v.z;
    }

    public final void subtractScaled(Vector3 v, float f)
    {
        x -= v.x * f;
        y -= v.y * f;
        z -= v.z * f;
    }

    /**
     * Reads only the first three entries, and a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public Vector3(float[] f)
    {
        set(f[0], f[1], f[2]);
    }

    public Vector3(float x, float y, float z)
    {
        set(x, y, z);
    }

    public Vector3(Vector3 v)
    {
        copyFrom(v);
    }

    public final float dot(Vector3 v)
    {
        return x * v.x + y * v.y + z * v.z;
    }

    public final float length()
    {
        return (float)Math.sqrt(lengthSquared());
    }

    public final float lengthSquared()
    {
        return x * x + y * y + z * z;
    }

    /**
     * Only a strictly positive dot product counts, so perpendicular vectors (dot 0) are not
     * facing.
     */
    public final boolean isFacing(Vector3 v)
    {
        return dot(v) > 0.0F;
    }

    public final void reset()
    {
        set(0.0F, 0.0F, 0.0F);
    }
}
