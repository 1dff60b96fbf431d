/*
 * Shared base for chart output builders that turns partner and document-type IDs into display
 * names. It returns null for a null ID, an unknown ID or any failure.
 */
package com.zallador.app.tn.charting.query.common;

import com.wm.app.tn.db.BizDocTypeStore;
import com.wm.app.tn.doc.BizDocType;
import com.wm.app.tn.profile.Profile;
import com.wm.app.tn.profile.ProfileStore;
import com.wm.app.tn.profile.ProfileSummary;
import com.wm.data.IData;

public abstract class AbstractChartOutputBuilder implements IChartOutputBuilder
{
	@Override
	public abstract IData build(BuildInputs buildInputs) throws Exception;
	
	public String getPartnerName(String partnerId)
	{
		try
		{
			String partnerName = null;
			
			if(partnerId == null)
			{
				partnerName = null;
			}
			else
			{
				// The lighter profile summary is tried first; only when it is null is the full
				// profile loaded for its corporation name.
				ProfileSummary summ = ProfileStore.getProfileSummary(partnerId);
				if(summ != null)
				{
					partnerName = summ.getCorporationName();
				}
				else
				{
					Profile profile = ProfileStore.getProfile(partnerId);
					if(profile == null)
					{
						partnerName = null;
					}
					else
					{
						partnerName = profile.getCorporation().getName();
					}
				}
			}
			
			// Any Throwable, Errors included, is caught and yields null, so callers never see an
			// exception from this lookup.
			return partnerName;
		}
		catch(Throwable t)
		{
			//swallow
			return null;
		}
	}
	
	public String getDocTypeName(String docTypeId)
	{
		try
		{
			String docTypeName  = null;
			
			if(docTypeId == null)
			{
				docTypeName = null;
			}
			else
			{
				BizDocType docType = BizDocTypeStore.get(docTypeId, true);
				if(docType == null)
				{
					docTypeName = null;
				}
				else
				{
					docTypeName = docType.getName();
				}
			}
			return docTypeName;
		}
		catch(Throwable t)
		{
			//swallow
			return null;
		}
	}
}
