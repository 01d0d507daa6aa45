/*
 * Contract for turning magnetic card data into an array of strings and key lock scan codes into an
 * integer position, along with the framing code lists for each.
 */
package ru.vallera.pos.keyboard;

import java.util.List;

public interface Parser {

  List<Integer> getCardPrefix();
  List<Integer> getCardPrefix2();
  List<Integer> getCardSufix();
  String[] parseCard(String codeMSR);
  List<Integer> getKeyLockPrefix();
  List<Integer> getKeyLockSufix();
  int parseKeyPosition(String scanCodes);
  
}
