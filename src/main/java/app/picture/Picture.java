/*
 * Holds an attached picture's type, MIME type, description, dimensions, colour fields and raw
 * bytes. read parses them from a DataReader in a fixed order of ints, length-prefixed strings and
 * length-prefixed bytes. writeTo emits only the type and the bytes, as one chunk. equals and
 * hashCode cover every field and compare the bytes by content.
 */
package app.picture;

import metadata.DataWriter;
import metadata.StringUtils;
import metadata.Writable;
import parser.DataReader;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * An attached picture.
 */
public final class Picture implements Writable {

  public final int pictureType;
  public final String mimeType;
  public final String description;
  public final int width;
  public final int height;
  public final int colorDepth;
  public final int colorCount;
  public final byte[] data;

  public Picture(int pictureType, String mimeType, String description, int width, int height,
      int colorDepth, int colorCount, byte[] data) {
    this.pictureType = pictureType;
    this.mimeType = mimeType;
    this.description = description;
    this.width = width;
    this.height = height;
    this.colorDepth = colorDepth;
    this.colorCount = colorCount;
    this.data = data;
  }

  public static Picture read(DataReader dataSource) {
    // The read order is fixed: type, MIME length and text, description length and text, width,
    // height, colour depth, colour count, then data length and bytes. Changing it shifts every
    // later read.
    int pictureType = dataSource.readInt();

    int mimeTypeLength = dataSource.readInt();
    // The MIME type is read as US-ASCII and passed through trimNullTerminator; the description is
    // read as UTF-8 and kept as read.
    String mimeType =
        StringUtils.trimNullTerminator(
            dataSource.readString(mimeTypeLength, StandardCharsets.US_ASCII));

    int descriptionLength = dataSource.readInt();
    String description = dataSource.readString(descriptionLength, StandardCharsets.UTF_8);

    int width = dataSource.readInt();
    int height = dataSource.readInt();
    int colorDepth = dataSource.readInt();
    int colorCount = dataSource.readInt();

    int dataLength = dataSource.readInt();
    // A negative length throws NegativeArraySizeException here; a length of 0 gives an empty
    // array.
    byte[] data = new byte[dataLength];
    dataSource.readFully(data, 0, dataLength);

    return new Picture(pictureType, mimeType, description, width, height, colorDepth, colorCount,
        data);
  }

  @Override
  public final void writeTo(DataWriter writer) {
    // MIME type, description and the dimension and colour fields are not written.
    writer.writeChunk(pictureType, data);
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other == null || getClass() != other.getClass()) {
      return false;
    }
    Picture otherPicture = (Picture) other;
    // mimeType and description are dereferenced here, so a Picture built with null strings throws.
    // data is compared element by element.
    return this.pictureType == otherPicture.pictureType
        && mimeType.equals(otherPicture.mimeType)
        && description.equals(otherPicture.description)
        && width == otherPicture.width
        && height == otherPicture.height
        && this.colorDepth == otherPicture.colorDepth
        && colorCount == otherPicture.colorCount
        && Arrays.equals(data, otherPicture.data);
  }

  @Override
  public final int hashCode() {
    int result = 17;
    result = 31 * result + pictureType;
    result = 31 * result + mimeType.hashCode();
    result = 31 * result + description.hashCode();
    result = 31 * result + width;
    result = 31 * result + height;
    result = 31 * result + colorDepth;
    result = 31 * result + colorCount;
    result = 31 * result + Arrays.hashCode(data);
    return result;
  }

  @Override
  public final String toString() {
    // Leaves out the byte data and the numeric fields.
    return "Picture: mimeType=" + mimeType + ", description=" + description;
  }
}
