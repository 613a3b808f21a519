/*
 * Holds one character or an inclusive character range, plus a negation flag. inRange tests
 * membership and toString renders the pattern. A close value of char 0 (UNSET) marks a single
 * character, so a range ending at char 0 cannot be expressed.
 */
package com.iss.inut.util;

/**
 * CharRange represents character parsing and expression constructs, such
 * as ranges.<p>
 *
 */
class CharRange {
  private char start;
  private char close;
  private static char UNSET = 0;
  private boolean negated;

  /** Creates new CharRange */
  public CharRange(char start) {
    this.start = start;
  }

  /** Creates new CharRange */
  public CharRange(char start, char close) {
    this.start = start;
    this.close = close;
  }

  /**
   * Only the first char of each string is used, and an empty string throws
   * StringIndexOutOfBoundsException.
   */
  public CharRange( String start, String close ) {
      this.start = start.charAt(0);
      this.close = close.charAt(0);
  }

  public char getStart(){
    return start;
  }

  public char getEnd(){
    return close;
  }

  public void setStart(char ch){
    start=ch;
  }

  public void setEnd(char ch){
    close=ch;
  }

  public boolean isRange(){
    return (close != UNSET);
  }

  public boolean inRange(char ch){
    if(isRange()){
      // Both bounds are inclusive and the negation flag is not applied: for 'a'-'f', the chars
      // 'a', 'c' and 'f' match and 'g' does not.
      return (ch >= start && ch <=close);
    } else {
      return (start==ch);
    }
  }

  public boolean isNegated(){
    return negated;
  }

  public void setNegated(boolean value){
    negated=value;
  }

/**
 * Negated 'a'-'z' renders as "^a-z", and a plain 'x' renders as "x".
 */
public String toString(){
    String result="";
    if(isNegated()){
      result+="^";
    }
    result+=start;
    if(isRange()){
      result+="-";
      result+=close;
    }
    return result;
  }

}
