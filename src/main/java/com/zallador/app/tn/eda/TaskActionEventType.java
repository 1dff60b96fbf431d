/*
 * Builds the task-action event: getEventData stores the current time, a job ID and an action
 * status under "TaskAction", adding a reassign target only for reassignment, and getEventType
 * reads the EventTypes string.
 */
package com.zallador.app.tn.eda;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import java.sql.Timestamp;

public class TaskActionEventType extends AbstractEventFactory {

	@Override
	public String getEventType() {
		return EventTypes.TaskActionEventType.getEventType();
	}

	@Override
	public Object getEventData(Object... objects) {
		// objects[1] must be a String, and it must be non-null because equals is called on it
		// below.
		String taskActionStatus = (String)objects[1];
		
		IData taskAction = IDataFactory.create();
		IDataCursor cursor = taskAction.getCursor();
		
		IData eventDataObject = IDataFactory.create();
		IDataCursor cur = eventDataObject.getCursor();

		cur.insertAfter("Timestamp", new Timestamp(System.currentTimeMillis()));
		cur.insertAfter("JobId", objects[0]);
		cur.insertAfter("TaskActionStatus", taskActionStatus);
		// Only the exact, case-sensitive status "Reassign" reads objects[2], so other statuses may
		// be passed with just two arguments.
		if(taskActionStatus.equals("Reassign")){
			cur.insertAfter("ReassignTarget", objects[2]);
		}
		
		cursor.insertAfter("TaskAction", eventDataObject);
		
		cur.destroy();
		cursor.destroy();
		
		return taskAction;
	}

}
