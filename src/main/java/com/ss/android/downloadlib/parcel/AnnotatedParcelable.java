/*
 * Serializes subclass fields marked with ParcelField into a Parcel as tagged records. Each record
 * starts with an int whose low 16 bits hold the field id and whose high 16 bits hold the size, or
 * 0xFFFF followed by a separate size int. writeToParcel opens an outer record, writes a type-info
 * record with id 0, walks declared fields from the concrete class up through every superclass,
 * then back-patches the outer size. Only String, Integer or int, and Parcelable fields produce
 * output, and an exception on one field is swallowed so the remaining fields are still written.
 */
package com.ss.android.downloadlib.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.TypeInfoFormatter;
import unnamed.TypeInfoSource;

public abstract class AnnotatedParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the long-form header, id with the high 16 bits set (id 3 gives 0xFFFF0003), plus a
     * zero size placeholder, and returns the position just after the placeholder for finishHeader
     * to patch.
     */
    public static int beginHeader(Parcel dest, int id) {
        dest.writeInt(-65536 | id);
        dest.writeInt(0);
        return dest.dataPosition();
    }

    /**
     * Sizes below 65535 are packed into one int: size 4 with id 2 gives (4 << 16) | 2 =
     * 0x00040002; larger sizes use the two-int long form.
     */
    public static void writeSizedHeader(Parcel dest, int id, int size) {
        if (size >= 65535) {
            dest.writeInt(id | -65536);
            dest.writeInt(size);
            return;
        }
        dest.writeInt((size << 16) | id);
    }

    public static void writeParcelable(Parcel dest, Field field, int id, Parcelable value, int flags, boolean required) {
        // A null value writes a zero-size header only when required; otherwise nothing is written,
        // so the field is absent from the output.
        if (value == null) {
            if (required) {
                writeSizedHeader(dest, id, 0);
                return;
            }
            return;
        }
        int position = beginHeader(dest, id);
        value.writeToParcel(dest, flags);
        finishHeader(dest, position);
    }

    public static void writeInteger(Parcel dest, Field field, int id, Integer value, int flags, boolean required) {
        // A null Integer writes nothing even when required; a primitive int arrives boxed from
        // field.get and is never null.
        if (value == null) {
            return;
        }
        writeSizedHeader(dest, id, 4);
        dest.writeInt(value.intValue());
    }

    public static void writeField(Parcel dest, Field field, int id, Object value, int flags, boolean required) {
        // String is tested first; a type outside the three handled kinds writes nothing.
        if (field.getType() != String.class) {
            if (field.getType() == Integer.class || field.getType() == Integer.TYPE) {
                writeInteger(dest, field, id, (Integer) value, flags, required);
            } else if (Parcelable.class.isAssignableFrom(field.getType())) {
                writeParcelable(dest, field, id, (Parcelable) value, flags, required);
            }
        } else {
            writeString(dest, field, id, (String) value, flags, required);
        }
    }

    public static void writeString(Parcel dest, Field field, int id, String value, int flags, boolean required) {
        // The header is written even for a null string, and required is not consulted.
        int position = beginHeader(dest, id);
        dest.writeString(value);
        finishHeader(dest, position);
    }

    public static void writeTypeInfo(AnnotatedParcelable parcelable, Parcel dest, Class<?> rclass) {
        ArrayList<String> typearchive = new ArrayList<>();
        TypeVariable[] typeParameters = parcelable.getClass().getTypeParameters();
        int position = beginHeader(dest, 0);
        if (typeParameters.length > 0) {
            JSONObject typeInfo = TypeInfoSource.getTypeInfo();
            String type = typeInfo.optString("s");
            String archive = typeInfo.optString("aw");
            typearchive.add(TypeInfoFormatter.format(archive, type));
        }
        // With no type parameters this writes an empty array; with n parameters it writes n
        // entries, the first formatted and the rest null, because toArray nulls the slot after the
        // last element and leaves the rest null.
        dest.writeStringArray((String[]) typearchive.toArray(new String[typeParameters.length]));
        finishHeader(dest, position);
    }

    public static void writeAnnotatedField(AnnotatedParcelable parcelable, Parcel dest, Field field, int flags) throws IllegalAccessException {
        int id = field.getAnnotation(ParcelField.class).id();
        boolean required = field.getAnnotation(ParcelField.class).required();
        // The flag is restored after the write, but not if field.get or writeField throws.
        boolean oldAccessible = field.isAccessible();
        field.setAccessible(true);
        writeField(dest, field, id, field.get(parcelable), flags, required);
        field.setAccessible(oldAccessible);
    }

    /**
     * start points just past the placeholder, so start - 4 is the placeholder itself, and the size
     * written excludes the header: start 8 and end 20 write 12 at position 4, then resume at 20.
     */
    public static void finishHeader(Parcel dest, int start) {
        int end = dest.dataPosition();
        dest.setDataPosition(start - 4);
        dest.writeInt(end - start);
        dest.setDataPosition(end);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Class thisClass = getClass();
        int start = beginHeader(dest, 20293);
        writeTypeInfo(this, dest, thisClass);
        // getDeclaredFields excludes inherited fields, so each class up to Object is visited in
        // turn.
        while (thisClass != null) {
            Field[] fields = thisClass.getDeclaredFields();
            int i = 0;
            int fieldCount = fields.length;
            while (i < fieldCount) {
                Field field = fields[i];
                if (field.isAnnotationPresent(ParcelField.class)) {
                    try {
                        writeAnnotatedField(this, dest, field, flags);
                    } catch (Throwable e) {
                    }
                }
                i++;
            }
            thisClass = thisClass.getSuperclass();
        }
        finishHeader(dest, start);
    }
}
