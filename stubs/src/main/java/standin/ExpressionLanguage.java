// Stand-in for the workflow engine's expression language; the engine is a host program that
// cannot be had here. Formulas: "string literals", whole numbers, variable names, and + between
// them (String concatenation when either side is a String, else Integer addition).
package standin;

import com.cisco.wfapi.WFContext;
import com.cisco.wfapi.WFContextDefinition;
import com.cisco.wfapi.WFPreprocessException;
import com.cisco.wfapi.expression.Expression;
import com.cisco.wfapi.expression.WFEvaluationException;
import com.cisco.wfapi.expression.WFExpressionException;
import com.cisco.wfapi.expression.WFLexicalException;
import com.cisco.wfapi.expression.WFParseException;
import com.cisco.wfapi.expression.WFSemanticException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExpressionLanguage extends Expression.Manager
{
    /**
     * Installs the language as the expression manager, unless one is installed already.
     */
    public static void install()
    {
        try {
            setManager(new ExpressionLanguage());
        } catch (SecurityException alreadyInstalled) {
        }
    }

    public Expression.Stub defineStub()
    {
        return new Formula();
    }

    public Expression.Stub clone(Expression.Stub stub)
    {
        Formula copy = new Formula();
        copy.setFormula(stub.getFormula());
        return copy;
    }

    public String getFriendlyName(String name)
    {
        return name;
    }

    public void destroy()
    {
        setManager2Null();
    }

    /** A variable named in a formula. */
    private static class Name
    {
        final String name;

        Name(String name)
        {
            this.name = name;
        }
    }

    static class Formula implements Expression.Stub
    {
        private String formula = "";

        private Class type;

        public void setFormula(String formula)
        {
            this.formula = formula;
        }

        public String getFormula()
        {
            return formula;
        }

        public Class getType()
        {
            return type;
        }

        public Class typeCheck(WFContextDefinition context) throws WFSemanticException
        {
            try {
                compute(context, false);
            } catch (WFSemanticException e) {
                throw e;
            } catch (WFExpressionException e) {
                throw new WFSemanticException(e.getMessage());
            }
            return type;
        }

        public Object evaluate(WFContext context) throws WFEvaluationException
        {
            try {
                return compute(context, true);
            } catch (WFExpressionException e) {
                throw new WFEvaluationException(e.getMessage());
            }
        }

        public void preprocess(WFContextDefinition context) throws WFPreprocessException
        {
            try {
                typeCheck(context);
            } catch (WFSemanticException e) {
                throw new WFPreprocessException(e.getMessage(), e);
            }
        }

        /**
         * Keeps tempFormula as this formula and checks it against the context.
         *
         * @return whether its type is assignable to one of the expected types
         */
        public boolean validate(WFContextDefinition context, String tempFormula, Class[] expectedReturnTypes, boolean strict)
            throws WFLexicalException, WFParseException, WFSemanticException
        {
            formula = tempFormula;
            compute(context, false);
            for (int i = 0; i < expectedReturnTypes.length; i++) {
                if (expectedReturnTypes[i].isAssignableFrom(type))
                    return true;
            }
            return false;
        }

        public boolean validate(WFContextDefinition context, String tempFormula, Class expectedReturnType, boolean strict)
            throws WFLexicalException, WFParseException, WFSemanticException
        {
            return validate(context, tempFormula, new Class[] {expectedReturnType}, strict);
        }

        /**
         * Works out the formula's type, and its value from the context's values when asked.
         */
        private Object compute(WFContextDefinition context, boolean evaluate)
            throws WFLexicalException, WFParseException, WFSemanticException
        {
            Object value = null;
            Class valueType = null;
            for (Iterator i = parse(formula).iterator(); i.hasNext();) {
                Object operand = i.next();
                Class operandType = operand.getClass();
                if (operand instanceof Name) {
                    String name = ((Name) operand).name;
                    if (context == null || context.indexOf(name) < 0)
                        throw new WFSemanticException("unknown variable: " + name);
                    operandType = context.getType(name);
                    operand = evaluate ? context.getValue(name) : null;
                }
                if (valueType == null) {
                    value = operand;
                    valueType = operandType;
                    continue;
                }
                if (valueType == String.class || operandType == String.class)
                    valueType = String.class;
                else if (valueType != Integer.class || operandType != Integer.class)
                    throw new WFSemanticException("cannot add " + valueType.getName() + " and " + operandType.getName());
                if (evaluate && valueType == String.class)
                    value = String.valueOf(value) + operand;
                else if (evaluate)
                    value = Integer.valueOf(((Integer) value).intValue() + ((Integer) operand).intValue());
            }
            type = valueType;
            return value;
        }
    }

    /**
     * Splits a formula into its operands: Strings, Integers and Names.
     */
    static List parse(String formula) throws WFLexicalException, WFParseException
    {
        List operands = new ArrayList();
        boolean operandExpected = true;
        int i = 0;
        while (true) {
            while (i < formula.length() && Character.isWhitespace(formula.charAt(i)))
                i++;
            if (i == formula.length())
                break;
            char c = formula.charAt(i);
            int start = i;
            if (c != '+' && c != '"' && !Character.isDigit(c) && !Character.isJavaIdentifierStart(c))
                throw new WFLexicalException("bad character '" + c + "' at position " + i + " of " + formula);
            if (c == '+') {
                if (operandExpected)
                    throw new WFParseException("missing operand before '+' at position " + i + " of " + formula);
                operandExpected = true;
                i++;
                continue;
            }
            if (!operandExpected)
                throw new WFParseException("missing '+' at position " + i + " of " + formula);
            if (c == '"') {
                i = formula.indexOf('"', start + 1) + 1;
                if (i == 0)
                    throw new WFLexicalException("unclosed string at position " + start + " of " + formula);
                operands.add(formula.substring(start + 1, i - 1));
            } else if (Character.isDigit(c)) {
                while (i < formula.length() && Character.isDigit(formula.charAt(i)))
                    i++;
                operands.add(Integer.valueOf(formula.substring(start, i)));
            } else {
                while (i < formula.length() && Character.isJavaIdentifierPart(formula.charAt(i)))
                    i++;
                operands.add(new Name(formula.substring(start, i)));
            }
            operandExpected = false;
        }
        if (operands.isEmpty())
            throw new WFParseException("empty formula");
        if (operandExpected)
            throw new WFParseException("missing operand after '+' in " + formula);
        return operands;
    }
}
