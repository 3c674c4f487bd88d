package app.model3

class KeyValuePair(
  val key: String,
  val value: String?
) {
  override fun equals(o: Any?): Boolean {
    if (o is KeyValuePair) {
      val k = key
      val v = value
      // Values take part in the comparison only when both are set
      if (!v.isNullOrBlank() && !o.value.isNullOrBlank()) {
        return v == o.value && k == o.key
      }
      return k == o.key
    }
    return false
  }

  /**
   * A key-only hash stays consistent with equals, e.g. ("a","1") equals ("a",null) but not
   * ("a","2").
   */
  override fun hashCode(): Int {
    return key.hashCode()
  }
}
