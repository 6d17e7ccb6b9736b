/*
 * Singleton subclass whose create() builds a MessageCenterImpl bound to the context from
 * AppContext.getAppContext(), through the overridable factory newMessageCenter().
 */
package jalmerex.sdk.impl;

import kingcardsdk.common.gourd.utils.Singleton;
import kingcardsdk.common.gourd.vine.IMessageCenter;

class MessageCenterHolder extends Singleton {

   final CommandDispatcher owner;

   MessageCenterHolder(CommandDispatcher owner) {
      this.owner = owner;
   }

   protected IMessageCenter newMessageCenter() {
      return new MessageCenterImpl(AppContext.getAppContext());
   }

   @Override
   protected Object create() {
      return this.newMessageCenter();
   }

}
