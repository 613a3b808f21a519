/*
 * Builds the workflow designer's Swing interface, run either as an applet in a host page or
 * standalone through main. init runs a fixed sequence: copy applet parameters into the shared
 * static Constants.BizInfo fields (hosted runs only), set the look and feel, create the
 * JTPDesktopPane canvas, build the menu, toolbar and element palette, lay them out, and finally
 * load an existing flow if ACTION asks for one. The desktop must exist before the three bar
 * builders run, because every ToolAction and JToolButton is constructed around it. All labels and
 * icons come through ClientTool.getString and ClientTool.getImage.
 */
package com.iss.inut.workflow.designer.client;

import com.iss.inut.workflow.designer.base.Assoicator;
import com.iss.inut.workflow.designer.base.IWorkspace;
import com.iss.inut.workflow.designer.base.JToolButton;
import com.iss.inut.workflow.designer.base.ToolAction;
import com.iss.inut.workflow.designer.element.JTPDesktopPane;
import com.iss.inut.workflow.designer.element.JTPEnd;
import com.iss.inut.workflow.designer.element.JTPJoin;
import com.iss.inut.workflow.designer.element.JTPProcess;
import com.iss.inut.workflow.designer.element.JTPRoute;
import com.iss.inut.workflow.designer.element.JTPSplit;
import com.iss.inut.workflow.designer.element.JTPStart;
import com.iss.inut.workflow.designer.model.EndModel;
import com.iss.inut.workflow.designer.model.JoinModel;
import com.iss.inut.workflow.designer.model.ProcessModel;
import com.iss.inut.workflow.designer.model.RouteModel;
import com.iss.inut.workflow.designer.model.SplitModel;
import com.iss.inut.workflow.designer.model.StartModel;
import com.iss.inut.workflow.designer.tool.AboutTool;
import com.iss.inut.workflow.designer.tool.AssociateTool;
import com.iss.inut.workflow.designer.tool.ColorTool;
import com.iss.inut.workflow.designer.tool.CreateTool;
import com.iss.inut.workflow.designer.tool.DeleteTool;
import com.iss.inut.workflow.designer.tool.ExportTool;
import com.iss.inut.workflow.designer.tool.FontTool;
import com.iss.inut.workflow.designer.tool.HelpTool;
import com.iss.inut.workflow.designer.tool.ImportTool;
import com.iss.inut.workflow.designer.tool.NewTool;
import com.iss.inut.workflow.designer.tool.PrintTool;
import com.iss.inut.workflow.designer.tool.SaveTool;
import com.iss.inut.workflow.designer.util.Constants;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * Passes itself to the desktop pane as its IWorkspace in initDesktop.
 */
public class MainApplet extends JApplet implements IWorkspace {
	private static final long serialVersionUID = 1L;
	// 工作流设计桌面
	private JTPDesktopPane flowDesktop;
	/**
	 * Built in initMenu and installed in initLayout, so initMenu must run first or a null menu bar
	 * would be set.
	 */
	private JMenuBar flowMenuBar;
	/**
	 * Menu actions, assigned once in initMenu; each wraps a tool bound to flowDesktop and a
	 * 16-pixel icon.
	 */
	private AbstractAction newAction;
	private AbstractAction importAction;
	private AbstractAction exportAction;
	private AbstractAction saveAction;
	private AbstractAction printAction;
	private AbstractAction colorAction;
	private AbstractAction aboutAction;
	private AbstractAction helpAction;

	/**
	 * Toolbar and its actions, filled by initToolBar with 24-pixel icons.
	 */
	private JToolBar flowToolBar;
	private AbstractAction bttNew;
	private AbstractAction bttSave;
	private AbstractAction bttDelete;
	private AbstractAction bttSelect;
	private AbstractAction bttPrint;

	/**
	 * Left-hand palette holding the element creation buttons and the three association buttons,
	 * filled by initElementBar.
	 */
	private JPanel flowElementBar;
	private AbstractButton bttCreateBegin;
	private AbstractButton bttCreateEnd;
	private AbstractButton bttCreateRoute;
	private AbstractButton bttCreateJoin;
	private AbstractButton bttCreateSplit;
	private AbstractButton bttCreateProcess;
	private AbstractButton bttAssociate1;
	private AbstractButton bttAssociate2;
	private AbstractButton bttAssociate3;

	/**
	 * main sets this to true before calling init, which makes init skip initConstants so the
	 * standalone run keeps the defaults already held in Constants.BizInfo; setting it after init
	 * has no effect.
	 */
	public boolean isStandalone = false;

	/**
	 * Builds nothing; the component stays empty until init is called.
	 */
	public MainApplet() throws HeadlessException {
	}

	public void init() {
		super.init();
		// Parameters must be copied first because initOpenData reads Constants.BizInfo.ACTION at
		// the end of this sequence.
		if (!isStandalone) {
			// 初始化系统变量
			initConstants();
		}
		// 设置界面显示风格
		initLookAndFeel();
		// 初始化桌面
		initDesktop();
		// 初始化菜单
		initMenu();
		// 初始化工具栏
		initToolBar();
		// 初始化图元工具栏
		initElementBar();
		// 初始化布局
		initLayout();
		// 加载工作流数据
		initOpenData();
	}

	/**
	 * Each parameter overrides its static field only when present and non-empty; a missing or
	 * empty parameter leaves the previous value in place.
	 */
	private void initConstants() {
		String param = this.getParameter(Constants.BizInfo.PARAM_HOST);
		if (param != null && param.length() > 0) {
			Constants.BizInfo.HOST = param;
		}
		param = this.getParameter(Constants.BizInfo.PARAM_WFSERVLET);
		if (param != null && param.length() > 0) {
			Constants.BizInfo.WFSERVLET = param;
		}
		// Recomputed only after both pieces are settled, by plain concatenation with no separator
		// added, so any slash between host and servlet path must already be part of one of the two
		// values.
		Constants.BizInfo.WORKFLOW_SERVLET_URL = Constants.BizInfo.HOST
				+ Constants.BizInfo.WFSERVLET;
		param = this.getParameter(Constants.BizInfo.PARAM_USER);
		if (param != null && param.length() > 0) {
			Constants.BizInfo.USER = param;
		}
		param = this.getParameter(Constants.BizInfo.PARAM_ACTION);
		if (param != null && param.length() > 0) {
			Constants.BizInfo.ACTION = param;
		}
		param = this.getParameter(Constants.BizInfo.PARAM_OFFICEID);
		// Prints the raw office id to standard output, including "null" when the parameter is
		// absent.
		System.out.println(param);
		if (param != null && param.length() > 0) {
			Constants.BizInfo.OFFICEID = param;
		}

		param = this.getParameter(Constants.BizInfo.PARAM_CLIENTID);
		System.out.println(param);
		if (param != null && param.length() > 0) {
			Constants.BizInfo.CLIENTID = param;
		}

	}

	/**
	 * Only the edit and template actions load anything; any other ACTION value leaves an empty
	 * desktop for a new flow. ACTION must be non-null here because equals is called on it.
	 */
	private void initOpenData() {
		if (Constants.BizInfo.ACTION.equals(Constants.BizInfo.ACTION_EDIT)) {
			String wfId = this.getParameter(Constants.BizInfo.PARAM_WFID);
			Constants.BizInfo.WFID = wfId;
			this.flowDesktop.load(wfId);
		} else if (Constants.BizInfo.ACTION.equals(Constants.BizInfo.ACTION_TEMPLATE)) {
			String wfId = this.getParameter(Constants.BizInfo.PARAM_WFID);
			Constants.BizInfo.WFID = wfId;
			this.flowDesktop.loadTemplate(wfId);
		}
	}

	private void initLayout() {
		// The size is set before getWidth is read, so the divider lands at 640 * 2 / 9 = 142
		// pixels by integer division; it stays a fixed pixel position even when the standalone
		// frame is later sized to 800 by 640.
		this.setSize(new Dimension(640, 480));
		JSplitPane splitPane_one = new JSplitPane();
		splitPane_one.setDividerLocation(this.getWidth() * 2 / 9);
		splitPane_one.setOneTouchExpandable(true);

		// Both sides are wrapped in scroll panes, so the 100 by 200 palette and a large desktop
		// can scroll inside their halves.
		JScrollPane scrollElement = new JScrollPane(flowElementBar);
		JScrollPane scrollPane = new JScrollPane(flowDesktop);
		splitPane_one.add(scrollElement, JSplitPane.LEFT);
		splitPane_one.add(scrollPane, JSplitPane.RIGHT);

		// Menu bar on the applet itself, toolbar along the top, split pane filling the rest.
		this.setJMenuBar(flowMenuBar);
		this.getContentPane().add(flowToolBar, BorderLayout.NORTH);
		this.getContentPane().add(splitPane_one, BorderLayout.CENTER);
	}

	/* 此方法设置界面风格 */
	private void initLookAndFeel() {
		// The font is applied before the look and feel; entries written with UIManager.put take
		// precedence over look-and-feel defaults, so the font survives the switch. Any failure,
		// such as the Liquid look-and-feel class not being on the classpath, is swallowed and the
		// default look and feel remains.
		try {
			setUIFont (new javax.swing.plaf.FontUIResource(
					"Serif", Font.PLAIN, 12));
			UIManager.setLookAndFeel("com.birosoft.liquid.LiquidLookAndFeel");
			// Refreshes components already inside this applet; the desktop and bars are created
			// after this call and so pick up the new look and feel when built.
			SwingUtilities.updateComponentTreeUI(this);
		} catch (Exception e) {
		}
	}

	/**
	 * Walks every UIDefaults key and replaces only values that are Fonts, for example a button or
	 * label font, with the given font; non-font entries are left untouched.
	 */
	private static void setUIFont(javax.swing.plaf.FontUIResource f) {
		Enumeration keys = UIManager.getDefaults().keys();
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			Object value = UIManager.getDefaults().get(key);
			if (value instanceof Font)
				UIManager.put(key, f);
		}
	}

	/**
	 * Must run before initMenu, initToolBar and initElementBar, which all hand flowDesktop to
	 * their tools.
	 */
	private void initDesktop() {
		flowDesktop = new JTPDesktopPane(this);
	}

	/**
	 * 初始化菜单
	 */
	private void initMenu() {

		// Each mnemonic is the first character of a localized key string, so an empty value would
		// make charAt(0) throw, and a missing key makes the resource bundle throw during init.
		JMenu menu_file = new JMenu(ClientTool.getString("main.menu.file"));
		menu_file.setMnemonic((ClientTool.getString("main.menu.file.key"))
				.charAt(0));
		// 新建
		newAction = new ToolAction(flowDesktop, new NewTool(flowDesktop,
				ClientTool.getImage("new16.gif")));
		// Name and mnemonic are added after construction through putValue; the mnemonic is the
		// character code of the first letter, boxed as an Integer.
		newAction.putValue(Action.NAME, ClientTool
				.getString("main.menu.file.new"));
		newAction.putValue(Action.MNEMONIC_KEY, new Integer(ClientTool
				.getString("main.menu.file.new.key").charAt(0)));
		menu_file.add(newAction);
		// 导入
		importAction = new ToolAction(flowDesktop, new ImportTool(flowDesktop,
				ClientTool.getImage("import16.gif")));
		importAction.putValue(Action.NAME, ClientTool
				.getString("main.menu.file.import"));
		importAction.putValue(Action.MNEMONIC_KEY, new Integer(ClientTool
				.getString("main.menu.file.import.key").charAt(0)));
		menu_file.add(importAction);
		// 导出
		exportAction = new ToolAction(flowDesktop, new ExportTool(flowDesktop,
				ClientTool.getImage("export16.gif")));
		exportAction.putValue(Action.NAME, ClientTool
				.getString("main.menu.file.export"));
		exportAction.putValue(Action.MNEMONIC_KEY, new Integer(ClientTool
				.getString("main.menu.file.export.key").charAt(0)));
		menu_file.add(exportAction);
		// 保存
		saveAction = new ToolAction(flowDesktop, new SaveTool(flowDesktop,
				ClientTool.getImage("save16.gif")));
		saveAction.putValue(Action.NAME, ClientTool
				.getString("main.menu.file.save"));
		saveAction.putValue(Action.MNEMONIC_KEY, new Integer(ClientTool
				.getString("main.menu.file.save.key").charAt(0)));
		menu_file.add(saveAction);

		// Separates the file operations from printing.
		menu_file.addSeparator();
		// 打印
		printAction = new ToolAction(flowDesktop, new PrintTool(flowDesktop,
				ClientTool.getImage("print16.gif")));
		printAction.putValue(Action.NAME, ClientTool
				.getString("main.menu.file.print"));
		printAction.putValue(Action.MNEMONIC_KEY, new Integer(ClientTool
				.getString("main.menu.file.print.key").charAt(0)));
		menu_file.add(printAction);
		// Edit menu holds the background colour and font tools.
		JMenu menu_edit = new JMenu(ClientTool.getString("main.menu.edit"));
		menu_edit
				.setMnemonic(ClientTool.getString("main.menu.edit.key").charAt(
						0));
		// 编辑背景色
		colorAction = new ToolAction(flowDesktop, new ColorTool(flowDesktop,
				ClientTool.getImage("bg16.gif")));
		colorAction.putValue(Action.NAME, ClientTool
				.getString("main.menu.edit.bg"));
		colorAction.putValue(Action.MNEMONIC_KEY, new Integer(ClientTool
				.getString("main.menu.edit.bg.key").charAt(0)));
		menu_edit.add(colorAction);
		// 编辑字体
		AbstractAction fontAction = new ToolAction(flowDesktop, new FontTool(
				flowDesktop, ClientTool.getImage("font16.gif")));
		// Unlike the other menu actions, the font action is kept only in this local variable.
		fontAction.putValue(Action.NAME, ClientTool
				.getString("main.menu.edit.font"));
		fontAction.putValue(Action.MNEMONIC_KEY, new Integer(ClientTool
				.getString("main.menu.edit.font.key").charAt(0)));
		menu_edit.add(fontAction);
		JMenu menu_help = new JMenu(ClientTool.getString("main.menu.help"));
		menu_help.setMnemonic(ClientTool.getString("main.menu.help.key")
				.charAt(0));
		// 关于
		aboutAction = new ToolAction(flowDesktop, new AboutTool(flowDesktop,
				ClientTool.getImage("about16.gif")));
		aboutAction.putValue(Action.NAME, ClientTool
				.getString("main.menu.help.about"));
		aboutAction.putValue(Action.MNEMONIC_KEY, new Integer(ClientTool
				.getString("main.menu.help.about.key").charAt(0)));
		menu_help.add(aboutAction);
		// 帮助
		helpAction = new ToolAction(flowDesktop, new HelpTool(flowDesktop,
				ClientTool.getImage("help16.gif")));
		helpAction.putValue(Action.NAME, ClientTool
				.getString("main.menu.help.help"));
		helpAction.putValue(Action.MNEMONIC_KEY, new Integer(ClientTool
				.getString("main.menu.help.help.key").charAt(0)));
		menu_help.add(helpAction);
		// Menus appear in the order file, edit, help.
		flowMenuBar = new JMenuBar();
		flowMenuBar.add(menu_file);
		flowMenuBar.add(menu_edit);
		flowMenuBar.add(menu_help);
	}

	private void initToolBar() {
		// The toolbar creates its own NewTool, SaveTool and PrintTool instances, separate from
		// those behind the menu items.
		flowToolBar = new JToolBar();
		bttNew = new ToolAction(flowDesktop, new NewTool(flowDesktop,
				ClientTool.getImage("new24.gif")));
		bttSave = new ToolAction(flowDesktop, new SaveTool(flowDesktop,
				ClientTool.getImage("save24.gif")));
		bttDelete = new ToolAction(flowDesktop, new DeleteTool(flowDesktop,
				ClientTool.getImage("delete24.gif")));
		// Selection reuses the desktop's default tool instead of creating a new one, so this
		// button returns the desktop to its default mode.
		bttSelect = new ToolAction(flowDesktop, flowDesktop.getDefaultTool());
		bttPrint = new ToolAction(flowDesktop, new PrintTool(flowDesktop,
				ClientTool.getImage("print24.gif")));

		// Toolbar order: new, save, print, then delete, then select, with separators between the
		// groups.
		flowToolBar.add(bttNew);
		flowToolBar.add(bttSave);
		flowToolBar.add(bttPrint);
		flowToolBar.addSeparator();
		flowToolBar.add(bttDelete);
		flowToolBar.addSeparator();
		flowToolBar.add(bttSelect);
	}

	private void initElementBar() {
		// Leading-aligned flow layout wraps the buttons into rows within the 100-pixel preferred
		// width.
		flowElementBar = new JPanel(new FlowLayout(FlowLayout.LEADING));
		flowElementBar.setPreferredSize(new Dimension(100, 200));

		// Each creation button pairs a CreateTool with a prototype element that carries a freshly
		// built model; the same localized title is used for the element and for the button border.
		bttCreateBegin = new JToolButton(flowDesktop, new CreateTool(
				flowDesktop, new JTPStart(ClientTool
						.getString("main.element.start.title"),
						new StartModel()), ClientTool.getImage("start48.gif")));
		bttCreateBegin.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createRaisedBevelBorder(), ClientTool
				.getString("main.element.start.title")));

		bttCreateEnd = new JToolButton(flowDesktop, new CreateTool(flowDesktop,
				new JTPEnd(ClientTool.getString("main.element.end.title"),
						new EndModel()), ClientTool.getImage("end48.gif")));
		bttCreateEnd.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createRaisedBevelBorder(), ClientTool
				.getString("main.element.end.title")));

		bttCreateProcess = new JToolButton(
				flowDesktop,
				new CreateTool(
						flowDesktop,
						new JTPProcess(ClientTool
								.getString("main.element.process.title"),
								new ProcessModel()), ClientTool
								.getImage("route48.gif")));

		bttCreateProcess.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createRaisedBevelBorder(), ClientTool
						.getString("main.element.process.title")));

		// The three association buttons differ only in their Assoicator type constant, icon and
		// border title.
		bttAssociate1 = new JToolButton(flowDesktop, new AssociateTool(
				flowDesktop, Assoicator.ASSOICATETYPE_1, ClientTool.getImage("associate1.gif")));
		bttAssociate1.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createRaisedBevelBorder(), ClientTool
						.getString("main.element.dline.title")));

		bttAssociate2 = new JToolButton(flowDesktop, new AssociateTool(
				flowDesktop, Assoicator.ASSOICATETYPE_2, ClientTool.getImage("associate2.gif")));
		bttAssociate2.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createRaisedBevelBorder(), ClientTool
						.getString("main.element.hline.title")));

		bttAssociate3 = new JToolButton(flowDesktop, new AssociateTool(
				flowDesktop, Assoicator.ASSOICATETYPE_3, ClientTool.getImage("associate3.gif")));
		bttAssociate3.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createRaisedBevelBorder(), ClientTool
						.getString("main.element.vline.title")));

		bttCreateJoin = new JToolButton(flowDesktop, new CreateTool(
				flowDesktop, new JTPJoin(ClientTool
						.getString("main.element.join.title"),
						new JoinModel()), ClientTool.getImage("join48.gif")));
		bttCreateJoin.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createRaisedBevelBorder(), ClientTool
				.getString("main.element.join.title")));

		bttCreateSplit = new JToolButton(flowDesktop, new CreateTool(
				flowDesktop, new JTPSplit(ClientTool
						.getString("main.element.split.title"),
						new SplitModel()), ClientTool.getImage("split48.gif")));
		bttCreateSplit.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createRaisedBevelBorder(), ClientTool
						.getString("main.element.split.title")));

		bttCreateRoute = new JToolButton(flowDesktop, new CreateTool(
				flowDesktop, new JTPRoute(ClientTool
						.getString("main.element.route.title"),
						new RouteModel()), ClientTool.getImage("con48.gif")));
		bttCreateRoute.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createRaisedBevelBorder(), ClientTool
				.getString("main.element.route.title")));

		// Buttons are added in display order start, end, process, route, join, split, then the
		// three associations, which differs from the order they were created in.
		flowElementBar.add(bttCreateBegin);
		flowElementBar.add(bttCreateEnd);
		flowElementBar.add(bttCreateProcess);
		flowElementBar.add(bttCreateRoute);
		flowElementBar.add(bttCreateJoin);
		flowElementBar.add(bttCreateSplit);
		flowElementBar.add(bttAssociate1);
		flowElementBar.add(bttAssociate2);
		flowElementBar.add(bttAssociate3);

	}

	/**
	 * 设定工作流模式
	 * @param model String
	 */
	public void setWorkModel(String model) {
	}

	/**
	 * Main method
	 *
	 * @param args String[]
	 */
	public static void main(String[] args) {
		// Runs the applet inside a JFrame; the flag is set before init so applet parameters are
		// not read.
		MainApplet applet = new MainApplet();
		applet.isStandalone = true;
		JFrame frame = new JFrame();
		// Closing the window ends the whole JVM.
		frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		frame.setTitle("Applet Frame");
		frame.getContentPane().add(applet, BorderLayout.CENTER);
		// init builds the whole interface after the applet is placed in the frame and before the
		// frame is sized and shown.
		applet.init();
		frame.setSize(800, 640);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the frame on screen, for example a 1920 by 1080 screen gives (1920 - 800) / 2 =
		// 560 and (1080 - 640) / 2 = 220.
		frame.setLocation((d.width - frame.getSize().width) / 2,
				(d.height - frame.getSize().height) / 2);
		frame.setVisible(true);
	}

}
