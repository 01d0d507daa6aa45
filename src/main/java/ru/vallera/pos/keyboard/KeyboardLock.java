/*
 * Bit mask naming the input sources to block. Bits 0xfff cover keyboard key groups, and LOCK_MSR,
 * LOCK_SCANNER and LOCK_KEYLOCK take the bits above them. Masks merge with and, which ORs them,
 * subtract with except, and are tested with isLock. The constants are shared instances, and no
 * method changes a mask after construction.
 */
package ru.vallera.pos.keyboard;

public class KeyboardLock {
  public static final KeyboardLock LOCK_NONE = new KeyboardLock(0);
  /**
   * 0xffff covers LOCK_KEY_ALL 0xfff plus the three higher bits 0x1000, 0x2000 and 0x4000.
   */
  public static final KeyboardLock LOCK_ALL = new KeyboardLock(0xffff);

  public static final KeyboardLock LOCK_KEY_ALL = new KeyboardLock(0xfff);
  /**
   * 0xe00 is LOCK_KEY_ESC 0x800 plus LOCK_KEY_CONTROL_OTHER 0x600, so it blocks both.
   */
  public static final KeyboardLock LOCK_KEY_CONTROL = new KeyboardLock(0xe00);
  public static final KeyboardLock LOCK_KEY_CONTROL_OTHER = new KeyboardLock(0x600);
  public static final KeyboardLock LOCK_KEY_ESC = new KeyboardLock(0x800);
  public static final KeyboardLock LOCK_KEY_UNMAPPED = new KeyboardLock(0x100);
  public static final KeyboardLock LOCK_KEY_ALPHANUMERIC = new KeyboardLock(0x80);
  /**
   * 0x60 is LOCK_KEY_BACKSPACE 0x40 plus LOCK_KEY_FUNCTION_OTHER 0x20.
   */
  public static final KeyboardLock LOCK_KEY_FUNCTION = new KeyboardLock(0x60);
  public static final KeyboardLock LOCK_KEY_BACKSPACE = new KeyboardLock(0x40);
  public static final KeyboardLock LOCK_KEY_FUNCTION_OTHER = new KeyboardLock(0x20);
  public static final KeyboardLock LOCK_KEY_GOODS = new KeyboardLock(0x2);
  public static final KeyboardLock LOCK_KEY_PAYMENT = new KeyboardLock(0x1);
  public static final KeyboardLock LOCK_MSR = new KeyboardLock(0x1000);
  public static final KeyboardLock LOCK_SCANNER = new KeyboardLock(0x2000);
  public static final KeyboardLock LOCK_KEYLOCK = new KeyboardLock(0x4000);
  
  private int mask;

  public KeyboardLock(int mask) {
    this.mask = mask;
  }

  public int getMask() {
    return mask;
  }

  public boolean isLock(KeyboardLock keyboardLock) {
    // True when any bit overlaps, not only when all do. LOCK_KEY_CONTROL.isLock(LOCK_KEY_ESC)
    // gives 0xe00 & 0x800 = 0x800, which is true, while LOCK_NONE.isLock(anything) is always
    // false.
    return (getMask() & keyboardLock.getMask()) != 0;
  }

  public KeyboardLock and(KeyboardLock... keyboardLocks) {
    // Ignores this lock's own mask and ORs only the arguments. LOCK_NONE.and(LOCK_KEY_GOODS,
    // LOCK_KEY_PAYMENT) gives 0x2 | 0x1 = 0x3, and calling it with no arguments gives a mask of 0.
    int mask = 0;
    for (KeyboardLock keyboardLock : keyboardLocks) {
      mask |= keyboardLock.getMask();
    }
    return new KeyboardLock(mask);
  }

  /**
   * Clears the combined bits. LOCK_KEY_ALL.except(LOCK_KEY_ESC) gives 0xfff & ~0x800 = 0x7ff.
   */
  public KeyboardLock except(KeyboardLock... keyboardLocks) {
    KeyboardLock andLock = and(keyboardLocks);
    return new KeyboardLock(getMask() & ~andLock.getMask());
  }
  
}
