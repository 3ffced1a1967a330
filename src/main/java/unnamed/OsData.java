/*
 * Immutable value implementing CrashReport.OsDetails that holds an OS release string, an OS code
 * name and a rooted flag. The constructor rejects null strings, so equals and hashCode can call
 * methods on both fields without null checks.
 */
package unnamed;

final class OsData extends CrashReport.OsDetails {
  private final String osRelease;
  private final String osCodeName;
  private final boolean rooted;

  /**
   * osRelease is checked before osCodeName, so when both are null the exception names osRelease.
   */
  OsData(String osRelease, String osCodeName, boolean rooted) {
    if (osRelease == null) {
      throw new NullPointerException("Null osRelease");
    } else {
      this.osRelease = osRelease;
      if (osCodeName == null) {
        throw new NullPointerException("Null osCodeName");
      } else {
        this.osCodeName = osCodeName;
        this.rooted = rooted;
      }
    }
  }

  @Override
  public boolean isRooted() {
    return this.rooted;
  }

  @Override
  public String getOsCodeName() {
    return this.osCodeName;
  }

  @Override
  public String getOsRelease() {
    return this.osRelease;
  }

  @Override
   public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else {
      // Any OsDetails implementation can compare equal, not only OsData, because fields are read
      // through the interface getters.
      if (o instanceof CrashReport.OsDetails) {
        CrashReport.OsDetails that = (CrashReport.OsDetails)o;
        if (this.osRelease.equals(that.getOsRelease()) && this.osCodeName.equals(that.getOsCodeName()) && this.rooted == that.isRooted()) {
          return true;
        }
      }

      return false;
    }
  }

  @Override
   public int hashCode() {
    // Each field is folded in by XOR and then multiplication by 1000003; the flag adds 1231 for
    // true and 1237 for false.
    return ((this.osRelease.hashCode() ^ 1000003) * 1000003 ^ this.osCodeName.hashCode()) * 1000003 ^ (this.rooted ? 1231 : 1237);
  }

  @Override
   public String toString() {
    return "OsData{osRelease=" + this.osRelease + ", osCodeName=" + this.osCodeName + ", isRooted=" + this.rooted + "}";
  }
}
