package com.newland.mtypex.command;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.CommandType;
import com.newland.mtypex.status.Direction;
import com.newland.mtypex.status.Status2;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import serializer.ValueType;

/**
 * Base of every device command. The request is the two-byte code of its {@link Command}
 * annotation followed by its {@link CommandField} fields in index order; a reply body is read
 * into the annotation's response class (or its continued class for a progress reply) the same
 * way.
 */
public abstract class AbstractCommand implements CommandType {

    private volatile Runnable cancelAction;

    /**
     * Set by the executor while this command runs: how to stop it on the device.
     */
    public void setCancelAction(Runnable cancelAction) {
        this.cancelAction = cancelAction;
    }

    /**
     * Stops this command on the device if it is running; otherwise does nothing.
     */
    public void cancel() {
        Runnable action = cancelAction;
        if (action != null) {
            action.run();
        }
    }

    /**
     * The command whose reply class reads this command's progress ("continued") replies when its
     * own annotation names no continued class; itself unless overridden.
     */
    public CommandType createParser() {
        return this;
    }

    @Override
    public byte[] pack() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(getCommand(getClass()).code());
        for (Field f : fieldsOf(getClass())) {
            CommandField cf = f.getAnnotation(CommandField.class);
            Object value = f.get(this);
            if (value == null) {
                continue;
            }
            byte[] data = cf.type().newInstance().serialize(value);
            if (data == null) {
                data = new byte[0];
            }
            if (data.length > cf.maxLen()) {
                throw new IllegalArgumentException(f.getName() + " longer than " + cf.maxLen());
            }
            if (cf.minLen() == cf.maxLen()) {
                out.write(pad(data, cf));
            } else {
                out.write(data.length >> 8);
                out.write(data.length);
                out.write(data);
            }
        }
        return out.toByteArray();
    }

    @Override
    public Status2 unpack(byte[] body, boolean continued) throws Exception {
        Command c = getCommand(getClass());
        if (continued && c.continued() != Void.class) {
            return readInto(c.continued(), body);
        }
        if (continued) {
            CommandType parser = createParser();
            if (parser != this) {
                return parser.unpack(body, false);
            }
        }
        return readInto(c.response(), body);
    }

    /**
     * Reads a reply body into a new instance of the given reply class. Fields the body does not
     * reach stay unset.
     */
    public static Status2 readInto(Class<?> target, byte[] body) throws Exception {
        Constructor<?> ctor = target.getDeclaredConstructor();
        ctor.setAccessible(true);
        Object entity = ctor.newInstance();
        int off = 0;
        for (Field f : fieldsOf(target)) {
            if (off >= body.length) {
                break;
            }
            CommandField cf = f.getAnnotation(CommandField.class);
            int len;
            if (cf.minLen() == cf.maxLen()) {
                len = Math.min(cf.maxLen(), body.length - off);
            } else {
                len = ((body[off] & 0xFF) << 8) | (body[off + 1] & 0xFF);
                off += 2;
            }
            ValueType codec = cf.type().newInstance();
            f.set(entity, codec.deserialize(body, off, len));
            off += len;
        }
        return (Status2) entity;
    }

    private static byte[] pad(byte[] data, CommandField cf) {
        if (data.length == cf.maxLen()) {
            return data;
        }
        byte[] out = new byte[cf.maxLen()];
        Arrays.fill(out, (byte) cf.padding());
        int at = cf.align() == Direction.LEFT ? out.length - data.length : 0;
        System.arraycopy(data, 0, out, at, data.length);
        return out;
    }

    private static Command getCommand(Class<?> cls) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            Command command = c.getAnnotation(Command.class);
            if (command != null) {
                return command;
            }
        }
        throw new IllegalStateException(cls.getName() + " has no @Command");
    }

    private static List<Field> fieldsOf(Class<?> cls) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(CommandField.class)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        fields.sort(new Comparator<Field>() {
            @Override
            public int compare(Field a, Field b) {
                return a.getAnnotation(CommandField.class).index() - b.getAnnotation(CommandField.class).index();
            }
        });
        return fields;
    }
}
