/*
 * Read-only list over an array of enum constants that relies on each constant sitting at the index
 * equal to its ordinal. Because of that, contains, indexOf and lastIndexOf read just the slot at
 * the ordinal and compare by identity, which takes constant time. get reports an out-of-range
 * index to ErrorLog and returns null instead of throwing.
 */
package app.collections;

import app.dispatch.ErrorLog;

import kotlin.collections.AbstractList;
import kotlin.enums.EnumEntries;

import java.io.Serializable;
import java.util.RandomAccess;

import app.base.StringConcat;

public final class EnumValueList extends AbstractList implements EnumEntries, RandomAccess, Serializable {
  public final Enum[] values;

  public EnumValueList(Enum[] values) {
    super();
    values.getClass();
    this.values = values;
  }

  @Override
  public final int getSize() {
    return this.values.length;
  }

  @Override
  public final boolean contains(Object obj) {
    boolean isEnum = obj instanceof Enum;
    if (!isEnum) obj = null;
    if (obj == null) return false;
    int ord = ((Enum) obj).ordinal();
    Enum[] array = this.values;
    array.getClass();
    // An ordinal past the array end yields null, which never equals a non-null obj.
    Enum value =
        (ord >= 0 && ord < array.length)
            ? array[ord]
            : null;
    // Identity rejects a constant of another enum that shares the ordinal: ordinal 1 matches only
    // if values[1] is that very object.
    return value == obj;
  }

  @Override
  public final Object get(int i) {
    Enum[] array = this.values;
    int length = array.length;
    if (i < 0 || i >= length) {
      // For example, get(5) on three values reports "index: 5, size: 3" and returns null.
      ErrorLog.report(StringConcat.concat("index: ", i, ", size: ", length));
      return null;
    } else {
      return array[i];
    }
  }

  @Override
  public final int indexOf(Object obj) {
    boolean isEnum = obj instanceof Enum;
    if (!isEnum) obj = null;
    if (obj == null) return -1;

    int ord = ((Enum) obj).ordinal();

    Enum[] array = this.values;
    array.getClass();
    Enum value = (ord >= 0 && ord < array.length) ? array[ord] : null;

    if (value != obj) {
      return -1;
    }

    // The ordinal slot is the only place checked, so lastIndexOf below always answers the same as
    // this method.
    return ord;
  }

  @Override
  public final int lastIndexOf(Object obj) {
    boolean isEnum = obj instanceof Enum;
    if (!isEnum) obj = null;
    if (obj == null) return -1;

    int ord = ((Enum) obj).ordinal();

    Enum[] array = this.values;
    array.getClass();
    Enum value = (ord >= 0 && ord < array.length) ? array[ord] : null;

    if (value != obj) {
      return -1;
    }

    return ord;
  }
}
