/*
 * Converts a designer flow model into the persistence objects for one workflow definition: an
 * OsWfdefine with its properties, OsSteps for every node and OsAction for every connecting line.
 * parse(IFlowModel) fills the definition's header fields, then sends each node kind to its own
 * parse overload. Each node overload parses that node's outgoing lines through parse(OsWfdefine,
 * LineModel). All overloads add to the instance's shared step and action sets and end-node id
 * list. End nodes are parsed before the other node kinds so that lines can be checked against
 * their ids.
 */
package com.iss.inut.workflow.designer.server;

import com.iss.inut.workflow.constants.Constants.ModelConsts;
import com.iss.inut.workflow.designer.model.EndModel;
import com.iss.inut.workflow.designer.model.Form;
import com.iss.inut.workflow.designer.model.FormElement;
import com.iss.inut.workflow.designer.model.IFlowModel;
import com.iss.inut.workflow.designer.model.IModelParam;
import com.iss.inut.workflow.designer.model.InitModel;
import com.iss.inut.workflow.designer.model.JoinModel;
import com.iss.inut.workflow.designer.model.LineModel;
import com.iss.inut.workflow.designer.model.ProcessModel;
import com.iss.inut.workflow.designer.model.SplitModel;
import com.iss.inut.workflow.designer.model.StartModel;
import com.iss.inut.workflow.designer.model.SubflowModel;
import com.iss.inut.workflow.designer.util.Constants;
import com.iss.inut.workflow.entity.po.OsAction;
import com.iss.inut.workflow.entity.po.OsFormelements;
import com.iss.inut.workflow.entity.po.OsStepforms;
import com.iss.inut.workflow.entity.po.OsStepowns;
import com.iss.inut.workflow.entity.po.OsSteps;
import com.iss.inut.workflow.entity.po.OsWfdefine;
import com.iss.inut.workflow.entity.po.OsWfdefineProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ModelPOParser {
	/**
	 * Steps collected from every node overload; parse(IFlowModel) attaches this set to the
	 * definition at the end.
	 */
	private Set osSteps;
	/**
	 * Actions collected from every parsed line.
	 */
	private Set osActions;
	/**
	 * String ids of end nodes parsed so far, read by the line overload to flag lines that lead to
	 * an end node. These collections are never cleared, so a second parse(IFlowModel) on the same
	 * instance adds to the first call's results.
	 */
	private ArrayList endIds = new ArrayList();

	public ModelPOParser() {
		osSteps = new HashSet();
		osActions = new HashSet();
	}

	/**
	 * Builds the definition header, then walks init, end, start, join, split, process and subflow
	 * models in that order, and finally attaches the accumulated steps and actions.
	 */
	public OsWfdefine parse(IFlowModel flowModel) {
		OsWfdefine wfdefine = new OsWfdefine();
		// The flow id must be a decimal number; Long.parseLong throws NumberFormatException
		// otherwise.
		wfdefine.setId(Long.parseLong(flowModel.getId()));
		wfdefine
				.setName(flowModel.getInitModel().getParam(Constants.Model.MODEL_NAME).getString());
		// Layout, XML data and description are each produced by a separate parser from the same
		// flow model.
		wfdefine.setLayout(new ModelLayoutParser().parse(flowModel));
		wfdefine.setXmldata(ModelXMLParser.parse(flowModel));
		wfdefine.setDescription(new OsworkflowParser().parse(flowModel));
		wfdefine.setCreatedate(new Date(System.currentTimeMillis()));

		InitModel initModel = flowModel.getInitModel();
		parse(wfdefine, initModel);
		// 设置结束模型（先于其他模型，以便连线判断是否指向结束节点）
		HashMap modelMap = flowModel.getEndModels();
		// A null map means the flow has no nodes of this kind, and the loop is skipped.
		if (modelMap != null) {
			Iterator iter = modelMap.values().iterator();
			while (iter.hasNext()) {
				EndModel obj = (EndModel) iter.next();
				parse(wfdefine, obj);
			}
		}
		// 设置开始模型
		StartModel startModel = flowModel.getStartModel();
		parse(wfdefine, startModel);
		// 设置连接模型
		modelMap = flowModel.getJoinModels();
		if (modelMap != null) {
			Iterator iter = modelMap.values().iterator();
			while (iter.hasNext()) {
				JoinModel obj = (JoinModel) iter.next();
				parse(wfdefine, obj);
			}
		}
		// 设置分支模型
		modelMap = flowModel.getSplitModels();
		if (modelMap != null) {
			Iterator iter = modelMap.values().iterator();
			while (iter.hasNext()) {
				SplitModel obj = (SplitModel) iter.next();
				parse(wfdefine, obj);
			}
		}
		// 设置处理模型
		modelMap = flowModel.getProcessModels();
		if (modelMap != null) {
			Iterator iter = modelMap.values().iterator();
			while (iter.hasNext()) {
				ProcessModel obj = (ProcessModel) iter.next();
				parse(wfdefine, obj);
			}
		}
		modelMap = flowModel.getSubflowModels();
		if (modelMap != null) {
			Iterator iter = modelMap.values().iterator();
			while (iter.hasNext()) {
				SubflowModel obj = (SubflowModel) iter.next();
				parse(wfdefine, obj);
			}
		}
		// Only now are the shared sets attached, after every node and line has been added.
		wfdefine.setOsSteps(osSteps);
		wfdefine.setOsActions(osActions);
		return wfdefine;
	}

	/**
	 * Maps a process node to a step with its notification flag, owners and form element settings,
	 * then parses its outgoing lines. A null model adds nothing.
	 */
	public void parse(OsWfdefine wfdefine, ProcessModel processModel) {
		if (processModel != null) {
			OsSteps osSteps = new OsSteps();
			osSteps.setCode(Integer.parseInt(processModel.getId()));

			osSteps.setName(processModel.getLabel());

			osSteps.setOsWfdefine(wfdefine);
			osSteps.setType(new Long(ModelConsts.OsStep_type_process));
			// Notification defaults to "no". A non-empty NODE_NOTIFY value is parsed as a long, so
			// a non-numeric value throws. The resulting flag is copied to the step and to each
			// owner.
			long sendMail = ModelConsts.OsStep_sendmail_no;
			IModelParam param = processModel.getParam(Constants.Model.NODE_NOTIFY);
			if (param != null && !param.getString().equals("")) {
				sendMail = Long.parseLong(param.getString());
			}
			osSteps.setSendmail(new Long(sendMail));

			Set stepownSet = new HashSet();
			param = processModel.getParam(Constants.Model.NODE_ACTORS);
			// Each actor entry becomes one owner record of actor type, with its owner taken from
			// the entry's toString().
			if (param != null && param.getListValues() != null
					&& param.getListValues().size() > 0) {
				for (int i = 0; i < param.getListValues().size(); i++) {
					OsStepowns stepowns = new OsStepowns();
					stepowns.setOsSteps(osSteps);
					stepowns.setSendmail(new Long(sendMail));
					stepowns.setOwner(param.getListValues().get(i).toString());
					stepowns.setOwnerType(new Long(ModelConsts.OsStepowns_ownerType_ACTOR));
					stepownSet.add(stepowns);
				}
			}
			// Roles are handled exactly like actors but tagged with the role owner type, and they
			// go into the same owner set.
			param = processModel.getParam(Constants.Model.NODE_ROLES);
			if (param != null && param.getListValues() != null
					&& param.getListValues().size() > 0) {
				for (int i = 0; i < param.getListValues().size(); i++) {
					OsStepowns stepowns = new OsStepowns();
					stepowns.setOsSteps(osSteps);
					stepowns.setSendmail(new Long(sendMail));
					stepowns.setOwner(param.getListValues().get(i).toString());
					stepowns.setOwnerType(new Long(ModelConsts.OsStepowns_ownerType_ROLE));
					stepownSet.add(stepowns);
				}
			}
			osSteps.setOsStepownses(stepownSet);

			Set formElementsSet = new HashSet();
			// Elements from all of the node's forms are flattened into one set of step-form links.
			// Each link references a new OsFormelements that carries only the element id, which
			// must be numeric.
			if (processModel.getForms() != null) {
				Iterator iterator = processModel.getForms().values().iterator();
				while (iterator.hasNext()) {
					Form form = (Form) iterator.next();
					if (form.getElements() != null) {
						Iterator iter = form.getElements().values().iterator();
						int i = 0;
						while (iter.hasNext()) {
							FormElement element = (FormElement) iter.next();
							OsFormelements formelement = new OsFormelements();
							formelement.setId(Long.parseLong(element.getId()));
							OsStepforms stepforms = new OsStepforms();
							// The element's enable and visible booleans are mapped to the numeric
							// enable/disable and visible/invisible constants.
							stepforms.setIsenable(element.isEnable() ? new Long(
									ModelConsts.OsStepforms_enable)
									: new Long(ModelConsts.OsStepforms_disable));
							stepforms.setIsvisible(element.isVisible() ? new Long(
									ModelConsts.OsStepforms_visible)
									: new Long(ModelConsts.OsStepforms_invisible));
							stepforms.setOsSteps(osSteps);
							stepforms.setOsFormelements(formelement);
							i++;

							formElementsSet.add(stepforms);
						}
					}
				}
			}
			osSteps.setOsStepformses(formElementsSet);

			// Lines are parsed before this step is added to the shared set. The order has no
			// effect, because the line overload reads only endIds.
			if (processModel.getLineModels() != null) {
				for (int i = 0; i < processModel.getLineModels().size(); i++) {
					LineModel lineModel = (LineModel) processModel
							.getLineModels().get(i);
					parse(wfdefine, lineModel);
				}
			}
			this.osSteps.add(osSteps);
		}
	}

	/**
	 * Turns a line into an action whose code comes from the numeric line id and whose pass flag
	 * comes from the numeric direction. It marks the action as ending the flow when its target is
	 * a known end node.
	 */
	public void parse(OsWfdefine wfdefine, LineModel lineModel) {
		if (lineModel != null) {
			OsAction action = new OsAction();
			action.setCode(Integer.parseInt(lineModel.getId()));
			action.setOsWfdefine(wfdefine);
			action.setName(lineModel.getLabel());
			action.setIspass(Integer.parseInt(lineModel.getDirection()));
			action.setIsend(Constants.Model.LINE_NOTEND);
			// For example, once an end node with id "9" has been parsed, a line whose next is "9"
			// gets LINE_END. The match uses equals against the stored String ids.
			if (endIds.contains(lineModel.getNext())) {
				action.setIsend(Constants.Model.LINE_END);
			}
			osActions.add(action);
		}
	}

	/**
	 * Join, split, subflow, start and end nodes all become steps with a fixed "no" mail flag and
	 * only a type-specific constant; unlike process steps, they get no owners or forms.
	 */
	public void parse(OsWfdefine wfdefine, JoinModel joinModel) {
		if (joinModel != null) {
			OsSteps osSteps = new OsSteps();
			osSteps.setCode(Integer.parseInt(joinModel.getId()));
			osSteps.setOsWfdefine(wfdefine);
			osSteps.setSendmail(new Long(ModelConsts.OsStep_sendmail_no));
			osSteps.setName(joinModel.getLabel());
			osSteps.setType(new Long(ModelConsts.OsStep_type_join));
			this.osSteps.add(osSteps);
			if (joinModel.getLineModels() != null) {
				for (int i = 0; i < joinModel.getLineModels().size(); i++) {
					LineModel lineModel = (LineModel) joinModel.getLineModels()
							.get(i);
					parse(wfdefine, lineModel);
				}
			}
		}
	}

	/**
	 * Same mapping as the join overload, with the split type.
	 */
	public void parse(OsWfdefine wfdefine, SplitModel splitModel) {
		if (splitModel != null) {
			OsSteps osSteps = new OsSteps();
			osSteps.setCode(Integer.parseInt(splitModel.getId()));
			osSteps.setOsWfdefine(wfdefine);
			osSteps.setSendmail(new Long(ModelConsts.OsStep_sendmail_no));
			osSteps.setName(splitModel.getLabel());
			osSteps.setType(new Long(ModelConsts.OsStep_type_split));
			this.osSteps.add(osSteps);
			if (splitModel.getLineModels() != null) {
				for (int i = 0; i < splitModel.getLineModels().size(); i++) {
					LineModel lineModel = (LineModel) splitModel.getLineModels()
							.get(i);
					parse(wfdefine, lineModel);
				}
			}
		}
	}

	/**
	 * Same mapping, with the subflow type. The subflow's target is not recorded on the step.
	 */
	public void parse(OsWfdefine wfdefine, SubflowModel subflowModel) {
		if (subflowModel != null) {
			OsSteps osSteps = new OsSteps();
			osSteps.setCode(Integer.parseInt(subflowModel.getId()));
			osSteps.setOsWfdefine(wfdefine);
			osSteps.setSendmail(new Long(ModelConsts.OsStep_sendmail_no));
			osSteps.setName(subflowModel.getLabel());
			osSteps.setType(new Long(ModelConsts.OsStep_type_subflow));
			this.osSteps.add(osSteps);
			if (subflowModel.getLineModels() != null) {
				for (int i = 0; i < subflowModel.getLineModels().size(); i++) {
					LineModel lineModel = (LineModel) subflowModel
							.getLineModels().get(i);
					parse(wfdefine, lineModel);
				}
			}
		}
	}

	/**
	 * Same mapping, with the start type.
	 */
	public void parse(OsWfdefine wfdefine, StartModel startModel) {
		if (startModel != null) {
			OsSteps osSteps = new OsSteps();
			osSteps.setCode(Integer.parseInt(startModel.getId()));
			osSteps.setOsWfdefine(wfdefine);
			osSteps.setSendmail(new Long(ModelConsts.OsStep_sendmail_no));
			osSteps.setName(startModel.getLabel());
			osSteps.setType(new Long(ModelConsts.OsStep_type_start));
			this.osSteps.add(osSteps);
			if (startModel.getLineModels() != null) {
				for (int i = 0; i < startModel.getLineModels().size(); i++) {
					LineModel lineModel = (LineModel) startModel
							.getLineModels().get(i);
					parse(wfdefine, lineModel);
				}
			}
		}
	}

	/**
	 * Same mapping, with the end type. The end overload also records the node id so that later
	 * lines can detect it.
	 */
	public void parse(OsWfdefine wfdefine, EndModel endModel) {
		if (endModel != null) {
			OsSteps osSteps = new OsSteps();
			osSteps.setCode(Integer.parseInt(endModel.getId()));
			osSteps.setOsWfdefine(wfdefine);
			osSteps.setSendmail(new Long(ModelConsts.OsStep_sendmail_no));
			osSteps.setName(endModel.getLabel());
			osSteps.setType(new Long(ModelConsts.OsStep_type_end));
			// This must run before the lines of other node kinds are parsed, which is why
			// parse(IFlowModel) handles end models first.
			endIds.add(endModel.getId());
			this.osSteps.add(osSteps);
			if (endModel.getLineModels() != null) {
				for (int i = 0; i < endModel.getLineModels().size(); i++) {
					LineModel lineModel = (LineModel) endModel.getLineModels()
							.get(i);
					parse(wfdefine, lineModel);
				}
			}
		}
	}

	/**
	 * Copies every init parameter into a name/value property of the definition, using the
	 * parameter's string form. The new set replaces any properties already on the definition; a
	 * null model or null parameter map leaves them untouched.
	 */
	public void parse(OsWfdefine define, InitModel initModel) {
		if (initModel != null && initModel.getParams() != null) {
			Set set = new HashSet();
			Iterator iterator = initModel.getParams().values().iterator();
			while (iterator.hasNext()) {
				OsWfdefineProperty property = new OsWfdefineProperty();
				IModelParam param = (IModelParam) iterator.next();
				property.setKey(param.getName());
				property.setValue(param.getString());
				property.setOsWfdefine(define);
				set.add(property);
			}
			define.setOsWfdefineProperties(set);
		}
	}
}
