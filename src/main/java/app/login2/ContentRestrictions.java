/*
 * Immutable value of three restriction flags with value equality: equals, hashCode and toString
 * each cover parentalCheck, authCheck and geoBlocked. The mask constructor fills in a default and
 * always leaves geoBlocked false.
 */
package app.login2;

public final class ContentRestrictions {
  public final boolean authCheck;
  public final boolean geoBlocked;
  public final boolean parentalCheck;

  // Bit 0 of mask makes parentalCheck take its default, false.
  public ContentRestrictions(int mask, boolean parentalCheck, boolean authCheck) {
    // Example: (1, true, true) gives parentalCheck false, authCheck true, geoBlocked false, while
    // (0, true, true) keeps parentalCheck true.
    this((mask & 1) != 0 ? false : parentalCheck, authCheck, false);
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ContentRestrictions)) return false;
    ContentRestrictions that = (ContentRestrictions) other;
    if (this.parentalCheck != that.parentalCheck) return false;
    if (this.authCheck != that.authCheck) return false;
    if (this.geoBlocked != that.geoBlocked) return false;
    return true;
  }


  @Override
  public final int hashCode() {
    // Combines the flags in field order with factor 31. With all three false, each
    // Boolean.hashCode is 1237, giving (1237*31+1237)*31+1237 = 1228341.
    int result = (Boolean.hashCode(this.parentalCheck) * 31 + Boolean.hashCode(this.authCheck)) * 31;
    return Boolean.hashCode(this.geoBlocked) + result;
  }


  @Override
  public final String toString() {
    return new StringBuilder("ContentRestrictions(parentalCheck=").append(this.parentalCheck)
        .append(", authCheck=").append(this.authCheck).append(", geoBlocked=").append(this.geoBlocked).append(")").toString();
  }

  public ContentRestrictions(boolean parentalCheck, boolean authCheck, boolean geoBlocked) {
    this.parentalCheck = parentalCheck;
    this.authCheck = authCheck;
    this.geoBlocked = geoBlocked;
  }


}
