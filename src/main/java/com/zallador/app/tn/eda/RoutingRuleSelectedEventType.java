/*
 * Builds the routing-rule-selected event. getEventData takes objects[0] as the internal document
 * ID and objects[1] as a RoutingRule, records the rule name, and derives a list of action labels
 * from whichever rule settings are present; the whole record is nested under
 * "RoutingRuleSelected".
 */
package com.zallador.app.tn.eda;

import com.wm.app.tn.route.RoutingRule;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import java.sql.Timestamp;

public class RoutingRuleSelectedEventType extends AbstractEventFactory {

	@Override
	public String getEventType() {
		return EventTypes.RoutingRuleSelectedEventType.getEventType();
	}

	@Override
	public Object getEventData(Object... objects) {
		IData routingRuleSelected = IDataFactory.create();
		IDataCursor routingRuleSelectedCur = routingRuleSelected.getCursor();
		
		IData eventDataObject = IDataFactory.create();
		IDataCursor cur = eventDataObject.getCursor();

		cur.insertAfter("Timestamp", new Timestamp(System.currentTimeMillis()));
		cur.insertAfter("InternalDocumentID", objects[0]);

		// The second argument must be a RoutingRule, since the cast fails otherwise, and it must
		// be non-null because getName is called on it at once.
		RoutingRule rule = (RoutingRule) objects[1];
		cur.insertAfter("RuleName", rule.getName());

		// The flag keeps RoutingActions out of the payload when none of the checks below match, so
		// no empty IData is added.
		boolean isRoutingActionsAvailable = false;
		IData routingActions = IDataFactory.create();
		IDataCursor routingActionsCursor = routingActions.getCursor();

		// Each present setting inserts another "action" entry after the previous one, so a rule
		// with both a service and a delivery target yields two "action" keys in that order.
		if (null != rule.getServiceName()) {
			isRoutingActionsAvailable = true;
			routingActionsCursor.insertAfter("action", "execute.a.service");
		}
		if (null != rule.getSendTo()) {
			isRoutingActionsAvailable = true;
			routingActionsCursor.insertAfter("action", "deliver.document.by");
		}
		if (null != rule.getIntendedUserStatus()) {
			isRoutingActionsAvailable = true;
			routingActionsCursor.insertAfter("action", "change.user.status");
		}
		if (null != rule.getAlertPartner()) {
			isRoutingActionsAvailable = true;
			routingActionsCursor.insertAfter("action", "alert.email");
		}
		String[] responseMessage = rule.getResponseMessage();
		// A response counts only when the array has exactly two non-null elements; a one-element
		// array, or a null second element, adds nothing.
		if (null != responseMessage 
				&& responseMessage.length == 2 
				&& null != responseMessage[0] 
				&& null != responseMessage[1]) {
			isRoutingActionsAvailable = true;
			routingActionsCursor.insertAfter("action", "respond.with");
		}
		
		if(isRoutingActionsAvailable){
			cur.insertAfter("RoutingActions", routingActions);
		}
		
		routingRuleSelectedCur.insertAfter("RoutingRuleSelected", eventDataObject);
		
		routingActionsCursor.destroy();
		cur.destroy();
		routingRuleSelectedCur.destroy();

		return routingRuleSelected;
	}

}
