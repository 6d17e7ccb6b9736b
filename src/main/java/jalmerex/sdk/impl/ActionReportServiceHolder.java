/*
 * Provides the action report service to its Singleton base: create() returns a new
 * ActionReportServiceImpl through newActionReportService(), which a subclass can override.
 */
package jalmerex.sdk.impl;

import kingcardsdk.common.gourd.utils.Singleton;
import kingcardsdk.common.gourd.vine.IActionReportService;

class ActionReportServiceHolder extends Singleton {

   final CommandDispatcher owner;

   ActionReportServiceHolder(CommandDispatcher owner) {
      this.owner = owner;
   }

   protected IActionReportService newActionReportService() {
      return new ActionReportServiceImpl();
   }

   @Override
   protected Object create() {
      return this.newActionReportService();
   }

}
