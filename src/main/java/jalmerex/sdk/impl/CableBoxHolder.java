/*
 * Singleton subclass whose create() returns a new CableBoxImpl from newCableBox(); overriding that
 * protected factory changes which ICableBox is made.
 */
package jalmerex.sdk.impl;

import kingcardsdk.common.gourd.utils.Singleton;
import kingcardsdk.common.gourd.vine.ICableBox;

class CableBoxHolder extends Singleton {

   final CommandDispatcher owner;

   CableBoxHolder(CommandDispatcher owner) {
      this.owner = owner;
   }

   protected ICableBox newCableBox() {
      return new CableBoxImpl();
   }

   @Override
   protected Object create() {
      return this.newCableBox();
   }

}
