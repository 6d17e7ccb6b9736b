/*
 * Provides the adapter center to its Singleton base: create() delegates to getAdapterCenter(),
 * which returns the AdapterCenterProvider instance rather than building one here.
 */
package jalmerex.sdk.impl;

import kingcardsdk.common.gourd.utils.Singleton;
import kingcardsdk.common.gourd.vine.IAdapterCenter;

class AdapterCenterHolder extends Singleton {

   final CommandDispatcher owner;

   AdapterCenterHolder(CommandDispatcher owner) {
      this.owner = owner;
   }

   protected IAdapterCenter getAdapterCenter() {
      return AdapterCenterProvider.getInstance();
   }

   @Override
   protected Object create() {
      return this.getAdapterCenter();
   }

}
